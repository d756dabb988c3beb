/*
 * Launches SplashActivity under Robolectric against the ServerTest server and checks which
 * activity it starts next. The route depends on stored flags, network state, screen qualifiers,
 * the server's version answer and a notification's extras; WalkthroughActivity is checked too.
 * Preferences written before a launch shape its route, and what the splash stores is read back
 * afterwards. The main looper is paused, so launch and walkthrough advance it and poll real time
 * for up to ten seconds until a next activity or a toast appears. This lets server answers
 * arriving on other threads get through.
 */
package calraro.movies.streaming.ui.splash

import android.content.Intent
import android.net.ConnectivityManager
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import android.os.Looper
import calraro.movies.streaming.R
import calraro.movies.streaming.ServerTest
import calraro.movies.streaming.ui.authentification.activity.AuthentificationActivity
import calraro.movies.streaming.ui.main.activity.DetailSerieActivity
import calraro.movies.streaming.ui.main.activity.MainActivity
import calraro.movies.streaming.ui.main.activity.OfflineActivity
import calraro.movies.streaming.ui.main.activity.VideoPlayerResourceActivity
import calraro.movies.streaming.ui.splash.activity.SplashActivity
import calraro.movies.streaming.ui.walkthrough.activity.WalkthroughActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** J1: the launcher's splash asks the server for the app's version, then routes. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class StartTest : ServerTest() {

    private fun offline() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // The app sees no connection while the shadow's default network is inactive; this lasts
        // for the rest of the test unless set back.
        shadowOf(connectivity).setDefaultNetworkActive(false)
    }

    /** Starts the splash as the launcher does, with a notification's extras if given, lets its 3 s animation end and waits for its next screen. */
    private fun launch(vararg extras: Pair<String, String>): Pair<SplashActivity, Intent?> {
        val intent = Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
        extras.forEach { intent.putExtra(it.first, it.second) }
        val activity = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        // Four seconds of looper time cover the 3 s animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        val end = System.currentTimeMillis() + 10_000
        // Polls the real clock for up to 10 s, idling between sleeps, so a server answer can post
        // its routing to the looper.
        while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // nextStartedActivity consumes the intent and is null when nothing started, as with the
        // update dialog.
        return activity to shadowOf(activity).nextStartedActivity
    }

    /**
     * Only the started activity's class name, or null.
     */
    private fun nextScreen(vararg extras: Pair<String, String>) = launch(*extras).second?.component?.className

    @Test
    fun firstStartOpensTheWalkthroughOnce() {
        val (activity, next) = launch()
        assertEquals(WalkthroughActivity::class.java.name, next?.component?.className)
        assertTrue(activity.isFinishing)
        assertEquals("false", preferences().getString("is_first_login", null))
    }

    @Test
    fun laterStartLoggedOutOpensTheLogin() {
        preferences().edit().putString("is_first_login", "false").apply()
        // Not the first start and not logged in, so the splash goes to the login.
        assertEquals(AuthentificationActivity::class.java.name, nextScreen())
    }

    @Test
    fun theScreensSizeTellsATabletFromAPhone() {
        preferences().edit().putString("is_first_login", "false").apply()
        // A phone of 6.6 inches: 2.7 by 6 inches.
        RuntimeEnvironment.setQualifiers("w432dp-h960dp-xxhdpi")
        launch()
        // is_tablet is rewritten on each launch, so the same test can change qualifiers and
        // relaunch.
        assertEquals("false", preferences().getString("is_tablet", null))
        // A tablet of 9.4 inches: 5 by 8 inches.
        RuntimeEnvironment.setQualifiers("w800dp-h1280dp-mdpi")
        launch()
        assertEquals("true", preferences().getString("is_tablet", null))
    }

    @Test
    fun anOlderVersionStopsOnTheUpdateDialog() {
        // A server version of 5.0 makes the splash show the update dialog, start nothing and stay
        // open.
        server.androidCurrentVersion = "5.0"
        val (activity, next) = launch()
        assertNull(next)
        assertTrue(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()!!.isShowing)
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun laterStartsRouteByLoginAndNetwork() {
        preferences().edit().putString("is_first_login", "false").putString("is_logged", "true").apply()
        // Logged in and online leads to MainActivity; offline, OfflineActivity; logged out, the
        // login even while offline; and offline with a stored user_id, OfflineActivity again.
        assertEquals(MainActivity::class.java.name, nextScreen())
        offline()
        assertEquals(OfflineActivity::class.java.name, nextScreen())
        preferences().edit().putString("is_logged", "false").apply()
        assertEquals(AuthentificationActivity::class.java.name, nextScreen())
        preferences().edit().putInt("user_id", 7).apply()
        assertEquals(OfflineActivity::class.java.name, nextScreen())
    }

    @Test
    fun aNotificationOpensItsTarget() {
        // A collection notification opens DetailSerieActivity with the id parsed to an int and
        // marks the inbox as new.
        val collection = launch("type" to "collection", "collectionId" to "3").second!!
        assertEquals(DetailSerieActivity::class.java.name, collection.component?.className)
        assertEquals(3, collection.getIntExtra("id_collection", 0))
        assertEquals("true", preferences().getString("is_new_notification", null))
        // A resource notification opens the player with the resource id and a from_notification
        // flag.
        val playerIntent = launch("type" to "resource", "collectionId" to "3", "resourceId" to "8").second!!
        assertEquals(VideoPlayerResourceActivity::class.java.name, playerIntent.component?.className)
        assertEquals(8, playerIntent.getIntExtra("id_resource", 0))
        assertTrue(playerIntent.getBooleanExtra("from_notification", false))
        // Any other type goes to MainActivity carrying the notification body.
        val other = launch("type" to "news", "title" to "Nouveau", "body" to "Un film").second!!
        assertEquals(MainActivity::class.java.name, other.component?.className)
        assertEquals("Un film", other.getStringExtra("body_notification"))
    }

    @Test
    fun noVersionAnswerStillRoutes() {
        // With the server stopped the version request fails, yet a first start still routes to the
        // walkthrough.
        server.stop()
        assertEquals(WalkthroughActivity::class.java.name, nextScreen())
    }

    private fun walkthrough(): WalkthroughActivity {
        val activity = Robolectric.buildActivity(WalkthroughActivity::class.java).setup().get()
        val end = System.currentTimeMillis() + 10_000
        // Stops polling at a toast or a started activity, whichever comes first.
        while (ShadowToast.getLatestToast() == null && shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return activity
    }

    @Test
    fun theWalkthroughShowsTheServersImagesAndStoresTheLogos() {
        val activity = walkthrough()
        assertEquals(3, activity.findViewById<ViewPager2>(R.id.view_pager).adapter!!.itemCount)
        // The logo paths are stored as full URLs on the server.
        assertEquals(server.url() + "/files/logo_adult.png", preferences().getString("app_logo", null))
        assertEquals(server.url() + "/files/logo_child.png", preferences().getString("app_logo_child", null))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.findViewById<TextView>(R.id.btn_commencer).hasOnClickListeners())
    }

    @Test
    fun theWalkthroughTellsOfAMissingNetworkOrServer() {
        offline()
        walkthrough()
        assertEquals("Problème de connexion", ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
        // The network is set back on so the second run fails on the stopped server instead.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(true)
        server.stop()
        walkthrough()
        assertEquals("Problème serveur", ShadowToast.getTextOfLatestToast())
    }
}
