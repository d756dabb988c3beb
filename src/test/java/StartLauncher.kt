import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import app.modules.DataModule
import calraro.movies.streaming.ui.splash.activity.SplashActivity
import localserver.LocalServer
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.io.File
import java.time.Duration

/**
 * The start command: the host's part of a start. It starts the local server, points the API setting at it,
 * launches SplashActivity as the launcher does, runs the main looper so that the app's own code goes on, and
 * launches each activity the app starts in turn, with its intent. Each screen reached is drawn to a PNG and
 * named in screens.txt, in the folder given by the system property start.out (default target/start).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class StartLauncher {

    @Test
    fun start() {
        val server = LocalServer()
        System.setProperty(DataModule.API_URL_SETTING, server.start(0))
        val out = File(System.getProperty("start.out", "target/start")).apply { mkdirs() }
        val screens = File(out, "screens.txt").apply { writeText("") }
        // -Dstart.extras=type=resource,collectionId=1,resourceId=2 passes launch extras as a tapped notification does.
        val launch = Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
        System.getProperty("start.extras", "").split(",").filter { "=" in it }.forEach { launch.putExtra(it.substringBefore("="), it.substringAfter("=")) }
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        for (step in 1..5) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
            val end = System.currentTimeMillis() + 5_000
            while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
            draw(activity, File(out, "$step-${activity.javaClass.simpleName}.png"))
            screens.appendText(activity.javaClass.name + "\n")
            // An intent for another app (a browser, the system settings) ends the start here.
            val next = shadowOf(activity).nextStartedActivity ?: break
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component?.className ?: break) as Class<Activity>
            activity = Robolectric.buildActivity(type, next).setup().get()
        }
        server.stop()
        println("Screens reached: " + screens.readText().trim().replace("\n", " -> ") + " (in " + out.absolutePath + ")")
    }

    private fun draw(activity: Activity, file: File) {
        val root: View = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(StartLauncher::class.java)
            result.failures.forEach { println(it.trace) }
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
