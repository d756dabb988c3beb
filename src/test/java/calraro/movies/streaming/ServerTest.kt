package calraro.movies.streaming

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.modules.DataModule
import calraro.movies.streaming.ui.main.activity.DetailSerieActivity
import calraro.movies.streaming.ui.main.activity.MainActivity
import com.google.android.exoplayer2.Player
import data.dao.ResourceDao
import entity.ListResourceEntity
import localserver.LocalServer
import org.junit.After
import org.junit.Before
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * What the tests of the app against the local server share: the server behind the API setting for each test, the
 * seed's account, the device's settings, and waiting for the app's answers.
 */
abstract class ServerTest {
    protected val server = LocalServer()
    protected val application get() = RuntimeEnvironment.getApplication()
    protected val account get() = server.accounts["demo@streaming.example"]!!
    /** The account's first profile. */
    protected val profile get() = account.profiles[0]["id"] as Int

    @Before
    fun startServer() {
        System.setProperty(DataModule.API_URL_SETTING, server.start(0))
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty(DataModule.API_URL_SETTING)
    }

    protected fun preferences(): SharedPreferences = application.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)

    /** What a log in leaves on the device, for the account's first profile; the caller adds to it and applies. */
    protected fun loggedIn(): SharedPreferences.Editor {
        server.tokens["Bearer device"] = account
        return preferences().edit().putString("user_token", "Bearer device").putInt("user_id", account.id)
            .putInt("user_id_account", profile).putString("is_logged", "true")
    }

    /** Runs the main looper until [done], for ten seconds at most, while the server answers. */
    protected fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The home page, once the server's answer is shown. */
    protected fun home(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        until { activity.findViewById<LinearLayout>(R.id.main_container)?.visibility == View.VISIBLE }
        return activity
    }

    /** A collection's page (of one season if given), once the server's answer is shown. */
    protected fun collectionPage(collection: Int, season: Int = 0): DetailSerieActivity {
        val intent = Intent(application, DetailSerieActivity::class.java).putExtra("id_collection", collection).putExtra("id_season", season)
        val activity = Robolectric.buildActivity(DetailSerieActivity::class.java, intent).setup().get()
        until { activity.findViewById<LinearLayout>(R.id.main_container)?.visibility == View.VISIBLE && activity.findViewById<TextView>(R.id.title_detail).text.isNotEmpty() }
        return activity
    }

    /** The downloads kept on the device. */
    protected fun saved(): List<ListResourceEntity> {
        var rows: List<ListResourceEntity>? = null
        GlobalContext.get().get<ResourceDao>().getAll().observeForever { rows = it }
        until { rows != null }
        return rows!!
    }

    /** Lays a list out on a phone-wide screen, so that its rows are views. */
    protected fun RecyclerView.laidOut(height: Int = 2000) = apply { measure(0, 0); layout(0, 0, 1080, height) }

    /** The address of the video host's file of a collection's resource (by their positions in the seed) in one height. */
    protected fun video(collection: Int, resource: Int, height: Int) =
        server.url() + "/files/videos/" + (server.collections[collection]["resources"] as List<Map<String, Any>>)[resource]["media"] + "/video_${height}p.mp4"

    /** The address of what a player plays. */
    protected val Player.playing get() = currentMediaItem!!.localConfiguration!!.uri.toString()
}
