package walkthrough

import android.os.Looper
import app.modules.DataModule
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class WalkthroughViewModelTest {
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

    /** Runs the main looper until the view model's LiveData has been set, as the screen would see it. */
    private fun <T> awaitValue(read: () -> T?, set: () -> Boolean): T? {
        val end = System.currentTimeMillis() + 10_000
        while (!set() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return read()
    }

    @Test
    fun walkthroughLoadsItsImagesAndLogosFromTheServer() {
        // The view model the application's Koin builds, called as WalkthroughActivity calls it.
        val viewModel = getKoin().get<WalkthroughViewModel>()
        viewModel.apiService.getWalkthrough("https://streaming.example/api/login").enqueue(LoginCallback(viewModel))

        val result = awaitValue({ viewModel.loginResult.value }, { viewModel.loginResult.isInitialized })!!
        assertEquals(3, result.images.size)
        assertEquals(server.url() + "/files/logo_adult.png", result.logo[0][0])
        assertEquals(server.url() + "/files/logo_child.png", result.logo[1][0])
    }

    @Test
    fun aFailedWalkthroughRequestPostsNull() {
        val viewModel = getKoin().get<WalkthroughViewModel>()
        viewModel.apiService.getWalkthrough("https://streaming.example/api/unknown").enqueue(LoginCallback(viewModel))

        assertNull(awaitValue({ viewModel.loginResult.value }, { viewModel.loginResult.isInitialized }))
    }
}
