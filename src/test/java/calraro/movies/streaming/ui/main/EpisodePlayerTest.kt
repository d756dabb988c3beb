/*
 * Robolectric tests that start the video player for one episode, either from the intent that a
 * collection page's episode card starts or from an intent built the way a notification would build
 * it. They check which media plays, which title shows and which row of the player's episode list
 * is marked. Each test first stores the login preferences. play then builds the player activity
 * from the given intent and returns it only once it has a media item, so the assertions never see
 * an empty player.
 */
package calraro.movies.streaming.ui.main

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import calraro.movies.streaming.R
import calraro.movies.streaming.ServerTest
import calraro.movies.streaming.ui.main.activity.VideoPlayerResourceActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** J32: one episode played, from its card on the collection's page or from a notification. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class EpisodePlayerTest : ServerTest() {

    @Before
    fun logIn() {
        // Besides the login, stores a token under "vimeo_token" and a "max_player_number" of 3
        // before any activity is built.
        loggedIn().putString("vimeo_token", "Bearer vimeo-device").putInt("max_player_number", 3).apply()
    }

    private fun play(intent: Intent): VideoPlayerResourceActivity {
        val player = Robolectric.buildActivity(VideoPlayerResourceActivity::class.java, intent).setup().get()
        // The player counts as ready once it has a current media item, so callers can assert on
        // what plays.
        until { player.player?.currentMediaItem != null }
        return player
    }

    @Test
    fun anEpisodeCardPlaysThatEpisode() {
        val detail = collectionPage(2)
        val episodes = detail.findViewById<RecyclerView>(R.id.rv_episodes)
        episodes.laidOut()
        episodes.getChildAt(0).findViewById<CardView>(R.id.card_episode).performClick()
        // Robolectric only records started activities, so the intent the card tap started is read
        // off the shadow and built into a player here.
        val player = play(shadowOf(detail).nextStartedActivity)
        assertEquals(video(1, 0, 720), player.player!!.playing)
        assertEquals("Film Lumière", player.findViewById<TextView>(R.id.titles).text.toString())
        // One playback must leave the account's screen count at exactly 1.
        assertEquals(1, account.screens)
    }

    @Test
    fun fromANotificationTheEpisodePlaysAndIsTheOneMarkedInTheList() {
        // Reads the id of the second resource of the first server collection, so the notification
        // intent names an episode the server knows.
        val second = (server.collections[0]["resources"] as List<Map<String, Any>>)[1]["id"] as Int
        val player = play(Intent(application, VideoPlayerResourceActivity::class.java)
            .putExtra("from_notification", true).putExtra("id_collection", 1).putExtra("id_resource", second))
        assertEquals("Épisode 2", player.findViewById<TextView>(R.id.titles).text.toString())
        // The list by ordering mixes the seasons: 1, 3, 2, 4; the marked row is the one playing.
        player.findViewById<LinearLayout>(R.id.all_episodes_container).performClick()
        val rows = player.findViewById<RecyclerView>(R.id.rv_episodes_player)
        rows.laidOut(4000)
        // single fails unless exactly one laid-out row has the left padding of 8 that marks it.
        val marked = (0 until rows.childCount).map { rows.getChildAt(it) }.single { it.findViewById<View>(R.id.episode_container).paddingLeft == 8 }
        assertEquals("Épisode 2", marked.findViewById<TextView>(R.id.title_episode).text.toString())
    }
}
