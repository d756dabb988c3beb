/*
 * Plays the first collection, a four-episode series, from its detail page into
 * VideoPlayerActivity. The tests check that the position is resumed and saved, and that the next
 * episode follows either automatically or on demand. They also check the end-of-series suggestion,
 * and that quality, subtitle, speed and audio switches keep the position. The lock, the
 * still-there question and the screen limit are covered too. Login stores the video-host token, a
 * player count of 3 and the server's file base for subtitles and audio versions. play() waits for
 * media or for the activity to finish, and run() moves the paused looper on in 200 ms steps,
 * bounded by 20 s of wall clock, for behaviour driven by timing.
 */
package calraro.movies.streaming.ui.main

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import calraro.movies.streaming.R
import calraro.movies.streaming.ServerTest
import calraro.movies.streaming.ui.main.activity.VideoPlayerActivity
import org.junit.After
import androidx.recyclerview.widget.RecyclerView
import calraro.movies.streaming.ui.main.activity.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowAlertDialog
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.LooperMode

/** J31, J34: a collection played from its page behind the screen limit, from where the profile stopped, on the video host's 720p file. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class VideoPlayerTest : ServerTest() {
    /** The series' four episodes. */
    private val episodes get() = (server.collections[0]["resources"] as List<Map<String, Any>>).map { it["id"] as Int }

    @Before
    fun logIn() {
        // The max_player_number of 3 is lowered to 1 in the still-there test, where the question
        // must show as soon as playback starts.
        loggedIn().putString("vimeo_token", "Bearer vimeo-device").putInt("max_player_number", 3)
            .putString("subtitle_resource_picture_path", server.url() + "/files/").putString("path_convert_audio", server.url() + "/files/").apply()
    }

    /** The series' page, and the player its play button opens. */
    private fun play(): ActivityController<VideoPlayerActivity> {
        val detail = collectionPage(1)
        detail.findViewById<RelativeLayout>(R.id.btn_lecture).performClick()
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, started.component!!.className)
        val controller = Robolectric.buildActivity(VideoPlayerActivity::class.java, started).setup()
        // Waiting on isFinishing as well lets the screen-limit test get back from play when the
        // player closes before any media loads.
        until { controller.get().player?.currentMediaItem != null || controller.get().isFinishing }
        return controller
    }

    /** Lets the clock of the players and timers run, for [millis] or until [done]. */
    private fun run(millis: Long, done: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + 20_000
        var step = 0L
        // run makes millis / 200 steps of 200 ms each, so run(5500) makes 27 steps, or 5400 ms of
        // looper time. With 0, only done or the 20 s cap stops the loop.
        while ((step < millis / 200 || millis == 0L) && !done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(10)
            step++
        }
    }

    private fun VideoPlayerActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Taps a row of a panel's list. */
    private fun VideoPlayerActivity.choose(list: Int, row: Int) {
        val rows = findViewById<RecyclerView>(list)
        rows.laidOut()
        // Every list row used here, whether quality, subtitle or speed, is clicked through its
        // quality_container view.
        rows.getChildAt(row).findViewById<RelativeLayout>(R.id.quality_container).performClick()
    }

    @Test
    fun theSeriesResumesWhereTheProfileStoppedInHighDefinition() {
        server.lastResources[profile] = mutableMapOf(1 to episodes[1])
        // The stored timecode of 2 seconds for episode 2 must come back as a player position of
        // exactly 2000 ms, on the 720 file.
        server.timecodes[profile] = mutableMapOf(episodes[1] to 2)
        val controller = play()
        val player = controller.get()
        assertEquals(video(0, 1, 720), player.player!!.playing)
        assertEquals(2000, player.player!!.currentPosition)
        assertEquals("Épisode 2", player.findViewById<TextView>(R.id.titles).text.toString())
        assertEquals(1, account.screens)

        player.player!!.seekTo(1000)
        controller.pause()
        // Pausing writes the new position of 1000 ms to the server as 1.
        until { server.timecodes[profile]!![episodes[1]] == 1 }
        assertEquals(1, server.timecodes[profile]!![episodes[1]])
    }

    @Test
    fun atTheEndTheNextEpisodeFollowsThenASuggestion() {
        server.lastResources[profile] = mutableMapOf(1 to episodes[2])
        val player = play().get()
        assertEquals("Épisode 3", player.text(R.id.titles))
        // Starting from episode 3, the test waits first for the auto-next container to show and
        // then for episode 4 to take over.
        run(0) { player.findViewById<RelativeLayout>(R.id.auto_next_episode_container).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, player.findViewById<RelativeLayout>(R.id.auto_next_episode_container).visibility)
        run(0) { player.text(R.id.titles) == "Épisode 4" }
        assertEquals("Épisode 4", player.text(R.id.titles))
        // After the last episode: the collection the profile has not played yet.
        run(0) { player.text(R.id.suggestion_title).isNotEmpty() }
        assertEquals(View.VISIBLE, player.findViewById<RelativeLayout>(R.id.suggestions_container).visibility)
        assertEquals("Film Lumière", player.text(R.id.suggestion_title))
    }

    @Test
    fun anotherQualityOrSubtitleKeepsThePosition() {
        server.lastResources[profile] = mutableMapOf(1 to episodes[1])
        server.timecodes[profile] = mutableMapOf(episodes[1] to 2)
        val player = play().get()
        // The qualities by height: 360p first.
        player.findViewById<LinearLayout>(R.id.change_quality_container).performClick()
        // Row 0 is the 360 file. Switching to it keeps 2000 ms, so the new source starts where the
        // old one was.
        player.choose(R.id.rv_quality, 0)
        assertEquals(video(0, 1, 360), player.player!!.playing)
        assertEquals(2000, player.player!!.currentPosition)
        // "Aucun", then the episode's French subtitle.
        player.findViewById<LinearLayout>(R.id.change_subtitle_container).performClick()
        player.choose(R.id.rv_subtitles, 1)
        // Row 1 is the episode's French .vtt file, served from the subtitle base set at login.
        // Choosing it keeps the 360 source and the 2000 ms position.
        assertEquals(server.url() + "/files/subtitle_${episodes[1]}.vtt", player.subtitlePath)
        assertEquals(video(0, 1, 360), player.player!!.playing)
        assertEquals(2000, player.player!!.currentPosition)
    }

    @Test
    fun leftForTheSettingsScreenThePlayerPlaysOnWhenTheUserComesBack() {
        val controller = play()
        val player = controller.get()
        val playing = player.player!!.playing
        // The write-settings or cast screen opened from the player stops it with the screen on.
        controller.pause().stop()
        assertFalse(player.isFinishing)
        controller.restart().resume()
        assertEquals(playing, player.player!!.playing)
        assertTrue(player.player!!.playWhenReady)
    }

    @Test
    fun theAudioVersionPlaysFromWhereTheVideoWas() {
        server.lastResources[profile] = mutableMapOf(1 to episodes[1])
        server.timecodes[profile] = mutableMapOf(episodes[1] to 2)
        val player = play().get()
        player.findViewById<TextView>(R.id.change_audio).performClick()
        // The audio URL is built from the resource's media value, not from its id:
        // path_convert_audio plus "convert_<media>.mp3".
        val media = (server.collections[0]["resources"] as List<Map<String, Any>>)[1]["media"]
        assertEquals(server.url() + "/files/convert_$media.mp3", player.player!!.playing)
        assertEquals(2000, player.player!!.currentPosition)
        assertEquals(View.VISIBLE, player.findViewById<RelativeLayout>(R.id.audio_cover_container).visibility)
    }

    @Test
    fun unansweredTheAreYouStillThereQuestionStopsPlayback() {
        application.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).edit()
            .putInt("max_player_number", 1).putInt("max_player_time", 5).putString("max_player_message", "Êtes-vous toujours là ?").apply()
        val player = play().get()
        val question = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(question.isShowing)
        run(5500)
        assertFalse(question.isShowing)
        assertFalse(player.player!!.playWhenReady)
        assertEquals(View.VISIBLE, player.findViewById<RelativeLayout>(R.id.suggestions_container).visibility)
    }

    @Test
    fun pastTheScreenLimitThePlayerGivesWayToTheHome() {
        // With the count already at the limit, this opening is one too many. The player finishes
        // at once and passes the limit on to the home page.
        account.screens = account.screenLimit
        val player = play().get()
        assertTrue(player.isFinishing)
        val home = shadowOf(player).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        assertEquals(account.screenLimit, home.getIntExtra("display_session_number", 0))
    }

    @Test
    fun theControlsSetTheSpeedLockTheScreenAndSkipToTheNextEpisode() {
        val player = play().get()
        player.findViewById<LinearLayout>(R.id.change_speed_container).performClick()
        // Speed row 2 is 1.5×.
        player.choose(R.id.rv_speed, 2)
        assertEquals(1.5f, player.player!!.playbackParameters.speed)
        // Locked, only the unlock button shows; unlocking brings the controls back.
        player.findViewById<LinearLayout>(R.id.lock_container).performClick()
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(R.id.main_container, R.id.unlock_container).map { player.findViewById<View>(it).visibility })
        player.findViewById<RelativeLayout>(R.id.unlock_container).performClick()
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(R.id.main_container, R.id.unlock_container).map { player.findViewById<View>(it).visibility })
        assertEquals("Épisode 1", player.text(R.id.titles))
        // The next-episode button moves from Épisode 1 to Épisode 2 without waiting for the end of
        // the video.
        player.findViewById<LinearLayout>(R.id.next_episode_container).performClick()
        run(0) { player.text(R.id.titles) == "Épisode 2" }
        assertEquals("Épisode 2", player.text(R.id.titles))
    }
}
