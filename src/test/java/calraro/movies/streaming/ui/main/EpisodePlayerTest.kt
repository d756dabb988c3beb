package calraro.movies.streaming.ui.main

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.modules.DataModule
import calraro.movies.streaming.R
import calraro.movies.streaming.ui.main.activity.DetailSerieActivity
import calraro.movies.streaming.ui.main.activity.VideoPlayerResourceActivity
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** J32: one episode played, from its card on the collection's page or from a notification. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class EpisodePlayerTest {
    private val server = LocalServer()
    private val account get() = server.accounts["demo@streaming.example"]!!
    private val profile get() = account.profiles[0]["id"] as Int
    private val application get() = RuntimeEnvironment.getApplication()

    @Before
    fun logIn() {
        System.setProperty(DataModule.API_URL_SETTING, server.start(0))
        server.tokens["Bearer device"] = account
        application.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).edit()
            .putString("user_token", "Bearer device").putString("vimeo_token", "Bearer vimeo-device").putInt("user_id", account.id)
            .putInt("user_id_account", profile).putString("is_logged", "true").putInt("max_player_number", 3).apply()
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty(DataModule.API_URL_SETTING)
    }

    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun play(intent: Intent): VideoPlayerResourceActivity {
        val player = Robolectric.buildActivity(VideoPlayerResourceActivity::class.java, intent).setup().get()
        until { player.player?.currentMediaItem != null }
        return player
    }

    @Test
    fun anEpisodeCardPlaysThatEpisode() {
        val detail = Robolectric.buildActivity(DetailSerieActivity::class.java,
            Intent(application, DetailSerieActivity::class.java).putExtra("id_collection", 2)).setup().get()
        until { detail.findViewById<LinearLayout>(R.id.main_container)?.visibility == View.VISIBLE && detail.findViewById<TextView>(R.id.title_detail).text.isNotEmpty() }
        val episodes = detail.findViewById<RecyclerView>(R.id.rv_episodes)
        episodes.measure(0, 0); episodes.layout(0, 0, 1080, 2000)
        episodes.getChildAt(0).findViewById<CardView>(R.id.card_episode).performClick()
        val player = play(shadowOf(detail).nextStartedActivity)
        assertEquals(server.url() + "/files/video_720p.mp4", player.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertEquals("Film Lumière", player.findViewById<TextView>(R.id.titles).text.toString())
        assertEquals(1, account.screens)
    }

    @Test
    fun fromANotificationTheEpisodePlaysAndIsTheOneMarkedInTheList() {
        val second = (server.collections[0]["resources"] as List<Map<String, Any>>)[1]["id"] as Int
        val player = play(Intent(application, VideoPlayerResourceActivity::class.java)
            .putExtra("from_notification", true).putExtra("id_collection", 1).putExtra("id_resource", second))
        assertEquals("Épisode 2", player.findViewById<TextView>(R.id.titles).text.toString())
        // The list by ordering mixes the seasons: 1, 3, 2, 4; the marked row is the one playing.
        player.findViewById<LinearLayout>(R.id.all_episodes_container).performClick()
        val rows = player.findViewById<RecyclerView>(R.id.rv_episodes_player)
        rows.measure(0, 0); rows.layout(0, 0, 1080, 4000)
        val marked = (0 until rows.childCount).map { rows.getChildAt(it) }.single { it.findViewById<View>(R.id.episode_container).paddingLeft == 8 }
        assertEquals("Épisode 2", marked.findViewById<TextView>(R.id.title_episode).text.toString())
    }
}
