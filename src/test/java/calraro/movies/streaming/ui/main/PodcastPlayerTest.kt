/*
 * Drives the podcast collection (id 3) against the test server, through its detail page and into
 * the audio players, and checks which episode file plays, the title shown, the screen count, the
 * saved resume position and the playback notification. Each test logs in with a base URL for
 * podcast files, opens the page and clicks a play control. Robolectric only records activities
 * that are started, so each test then builds the player from the intent the page recorded. The
 * main looper is paused, so every wait goes through until or explicit idling; that is what lets
 * the players' posted work run.
 */
package calraro.movies.streaming.ui.main

import android.app.NotificationManager
import android.os.Looper
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import calraro.movies.streaming.R
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import calraro.movies.streaming.ServerTest
import calraro.movies.streaming.ui.main.activity.AudioPlayerActivity
import calraro.movies.streaming.ui.main.activity.AudioPlayerRessourceActivity
import calraro.movies.streaming.ui.main.activity.MainActivity
import calraro.movies.streaming.utils.PlayerNotificationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.LooperMode

/** J33, J34: a podcast collection or episode played from its page behind the screen limit, its progress kept; the playback notification (§3). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PodcastPlayerTest : ServerTest() {
    /** The podcast collection's two episodes. */
    private val episodes get() = (server.collections.first { it["type"] == 4 }["resources"] as List<Map<String, Any>>).map { it["id"] as Int }

    @Before
    fun logIn() {
        // Every expected file URL below starts with this base: server.url() +
        // "/files/podcast_<id>.mp3".
        loggedIn().putString("podcast_path", server.url() + "/files/").apply()
    }

    /** The podcast collection's page, and the player its play button opens. */
    private fun play(): ActivityController<AudioPlayerActivity> {
        val detail = collectionPage(3)
        detail.findViewById<RelativeLayout>(R.id.btn_lecture).performClick()
        // The click only records the intent, and the player is built from that same intent, so it
        // receives whatever extras the page put in it.
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(AudioPlayerActivity::class.java.name, started.component!!.className)
        return Robolectric.buildActivity(AudioPlayerActivity::class.java, started).setup()
    }

    @Test
    fun aPodcastPlaysFromItsPageWithItsNotification() {
        val player = play().get()
        until { player.player?.currentMediaItem != null }
        assertEquals(server.url() + "/files/podcast_${episodes[0]}.mp3", player.player!!.playing)
        assertEquals("Podcast 1", player.findViewById<TextView>(R.id.title_audio).text.toString())
        assertEquals(1, account.screens)

        // The playback notification's service starts with the player; its notification opens the player.
        val service = shadowOf(application).nextStartedService
        assertEquals(PlayerNotificationService::class.java.name, service.component!!.className)
        // Robolectric records the started service without running it, so the test creates the
        // service and delivers one start command itself; until then no notification can appear.
        Robolectric.buildService(PlayerNotificationService::class.java, service).create().startCommand(0, 1)
        val notifications = shadowOf(application.getSystemService(NotificationManager::class.java))
        until { notifications.allNotifications.isNotEmpty() }
        // The notification's content intent is a PendingIntent, and its saved intent shows which
        // activity a tap would open.
        val tap = shadowOf(notifications.allNotifications.last().contentIntent).savedIntent
        assertEquals(AudioPlayerActivity::class.java.name, tap.component!!.className)
    }

    @Test
    fun thePodcastResumesWhereTheProfileStoppedAndKeepsTheNewPosition() {
        // Stored progress is keyed by profile. Collection 3 maps to its last episode, and each
        // episode maps to a time in seconds, so the 1 here is expected back as about 1000 ms.
        server.lastResources[profile] = mutableMapOf(3 to episodes[1])
        server.timecodes[profile] = mutableMapOf(episodes[1] to 1)
        val controller = play()
        val player = controller.get()
        until { player.player?.currentMediaItem != null }
        assertEquals("Podcast 2", player.findViewById<TextView>(R.id.title_audio).text.toString())
        // Resumed at one second (the player may already have played on a little).
        assertEquals(1000.0, player.player!!.currentPosition.toDouble(), 300.0)

        // Next, after the last episode, wraps to the first; leaving the player keeps where it stopped.
        player.findViewById<ImageView>(R.id.next_podcast).performClick()
        assertEquals("Podcast 1", player.findViewById<TextView>(R.id.title_audio).text.toString())
        // Seeking to 1500 ms and then pausing saves 1, so the position reaches the server in whole
        // seconds, rounded down. The collection's last episode also becomes episodes[0].
        player.player!!.seekTo(1500)
        controller.pause()
        until { server.timecodes[profile]?.get(episodes[0]) != null }
        assertEquals(1, server.timecodes[profile]!![episodes[0]])
        assertEquals(episodes[0], server.lastResources[profile]!![3])
    }

    @Test
    fun pastTheScreenLimitThePlayerGivesWayToTheHome() {
        account.screens = account.screenLimit
        val player = play().get()
        // At the limit the player finishes itself and sends the home page two extras: the alert
        // flag and the limit that was reached.
        until { player.isFinishing }
        assertTrue(player.isFinishing)
        val home = shadowOf(player).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        assertTrue(home.getBooleanExtra("display_session_alert", false))
        assertEquals(account.screenLimit, home.getIntExtra("display_session_number", 0))
    }

    @Test
    fun anEpisodeCardPlaysThatEpisodeThenTheNext() {
        val detail = collectionPage(3)
        val rows = detail.findViewById<RecyclerView>(R.id.rv_episodes)
        rows.laidOut()
        rows.getChildAt(0).findViewById<CardView>(R.id.card_episode).performClick()
        // The card opens AudioPlayerRessourceActivity, a different activity from the one the play
        // button opens, built from the intent the page recorded.
        val player = Robolectric.buildActivity(AudioPlayerRessourceActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        until { player.player?.currentMediaItem != null }
        assertEquals("Podcast 1", player.findViewById<TextView>(R.id.title_audio).text.toString())
        assertEquals(server.url() + "/files/podcast_${episodes[0]}.mp3", player.player!!.playing)
        // At the end of its two seconds the next episode follows.
        val end = System.currentTimeMillis() + 20_000
        while (player.findViewById<TextView>(R.id.title_audio).text.toString() != "Podcast 2" && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
            Thread.sleep(10)
        }
        assertEquals("Podcast 2", player.findViewById<TextView>(R.id.title_audio).text.toString())
        assertEquals(server.url() + "/files/podcast_${episodes[1]}.mp3", player.player!!.playing)
    }
}
