package calraro.movies.streaming.ui.splash

import android.content.Context
import android.os.Looper
import app.modules.DataModule
import calraro.movies.streaming.ui.authentification.activity.AuthentificationActivity
import calraro.movies.streaming.ui.splash.activity.SplashActivity
import calraro.movies.streaming.ui.walkthrough.activity.WalkthroughActivity
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import java.time.Duration

/** J1: the launcher's splash asks the server for the app's version, then routes. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class StartTest {
    private val server = LocalServer()

    @Before
    fun startServer() {
        System.setProperty(DataModule.API_URL_SETTING, server.start(0))
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty(DataModule.API_URL_SETTING)
    }

    private fun preferences() = RuntimeEnvironment.getApplication().getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)

    /** Starts the splash as the launcher does, lets its 3 s animation end and waits for its next screen. */
    private fun launch(): Pair<SplashActivity, String?> {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        val end = System.currentTimeMillis() + 10_000
        while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return activity to shadowOf(activity).nextStartedActivity?.component?.className
    }

    @Test
    fun firstStartOpensTheWalkthroughOnce() {
        val (activity, next) = launch()
        assertEquals(WalkthroughActivity::class.java.name, next)
        assertTrue(activity.isFinishing)
        assertEquals("false", preferences().getString("is_first_login", null))
    }

    @Test
    fun laterStartLoggedOutOpensTheLogin() {
        preferences().edit().putString("is_first_login", "false").apply()
        assertEquals(AuthentificationActivity::class.java.name, launch().second)
    }

    @Test
    fun anOlderVersionStopsOnTheUpdateDialog() {
        server.androidCurrentVersion = "5.0"
        val (activity, next) = launch()
        assertNull(next)
        assertTrue(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()!!.isShowing)
        assertTrue(!activity.isFinishing)
    }
}
