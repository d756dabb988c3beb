/*
 * Robolectric tests of the live reached from the home page. The home's live icon opens the list of
 * lives, and the list's first row opens the live player, which either plays the stream or shows
 * that the live is not on air. watchTheLive runs that whole path and checks the first row's title
 * and its elapsed-start label. It calls meanwhile just before the row tap, so a test can change
 * the server's live between the list and the player.
 */
package calraro.movies.streaming.ui.main

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import calraro.movies.streaming.R
import calraro.movies.streaming.ServerTest
import calraro.movies.streaming.ui.main.activity.ActualLiveActivity
import calraro.movies.streaming.ui.main.activity.LivePlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** J24: the live of the home page, its list and its stream. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LiveTest : ServerTest() {

    @Before
    fun logIn() {
        // Stores a token under "vimeo_token" along with the login.
        loggedIn().putString("vimeo_token", "Bearer vimeo-device").apply()
    }

    /** The home's live icon, the list of lives, and the player of its first row, opened after [meanwhile]. */
    private fun watchTheLive(meanwhile: () -> Unit = {}): LivePlayerActivity {
        val home = home()
        home.findViewById<ImageView>(R.id.live_home_icon).performClick()
        val list = Robolectric.buildActivity(ActualLiveActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.rv_actual_live)
        rows.laidOut()
        assertEquals("Conférence en direct", rows.getChildAt(0).findViewById<TextView>(R.id.live_title).text.toString())
        // The row must read as already started, which the unavailable test undoes only after this
        // check.
        assertTrue(rows.getChildAt(0).findViewById<TextView>(R.id.live_date).text.startsWith("Débuté il y a"))
        meanwhile()
        rows.getChildAt(0).performClick()
        val player = Robolectric.buildActivity(LivePlayerActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        // The player is ready for checks once its container is visible.
        until { player.findViewById<RelativeLayout>(R.id.player_container).visibility == View.VISIBLE }
        return player
    }

    @Test
    fun theLiveStreamPlays() {
        val player = watchTheLive()
        // The stream is served from the test server's files path.
        assertEquals(server.url() + "/files/live.m3u8", player.player!!.playing)
        // One live playback must leave the account's screen count at exactly 1.
        assertEquals(1, account.screens)
    }

    @Test
    fun aLiveNotOnAirYetShowsItIsUnavailable() {
        // The live was put off in the meantime.
        val talk = (server.lives[0]["resources"] as List<MutableMap<String, Any>>)[0]
        // Moves the start five minutes ahead, in the zone-less format shown, after the list has
        // shown the live as started, so only the player sees the change.
        val player = watchTheLive { talk["startAtForLive"] = java.time.LocalDateTime.now().plusMinutes(5).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")) }
        assertEquals(View.VISIBLE, player.findViewById<RelativeLayout>(R.id.no_available_live_container).visibility)
        // A live not yet begun loads no media item.
        assertEquals(null, player.player!!.currentMediaItem)
    }
}
