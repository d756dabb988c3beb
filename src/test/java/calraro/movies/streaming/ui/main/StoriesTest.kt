/*
 * Opens story feeds from the home page in two ways: through a speaker bubble and its list of fresh
 * stories, or through a collection's story row. It checks the feed's page count, its starting
 * page, the first player's file and the screen count. Players are held in the shared PlayerCache
 * and read by page position, which is why the cache is emptied before each test. Login also stores
 * a video-host token for the feed's file requests.
 */
package calraro.movies.streaming.ui.main

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.PlayerCache
import app.adapters.StoryAdapter2
import calraro.movies.streaming.R
import calraro.movies.streaming.ServerTest
import calraro.movies.streaming.ui.main.activity.ActualStoryActivity
import calraro.movies.streaming.ui.main.activity.StoriesActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** J23: a collection's stories, or the fresh stories, from the home page, played as a vertical feed of the video host's files. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class StoriesTest : ServerTest() {

    @Before
    fun logIn() {
        // The players of an earlier test's feed belong to its ended run, as they would to an ended process.
        PlayerCache.players.clear()
        loggedIn().putString("vimeo_token", "Bearer vimeo-device").apply()
    }

    @Test
    fun aSpeakersBubbleListsTheFreshStoriesAndOneOpensTheFeed() {
        val home = home()
        val bubbles = home.findViewById<RecyclerView>(R.id.rv_story_speakers)
        bubbles.laidOut(400)
        bubbles.getChildAt(0).performClick()
        val list = Robolectric.buildActivity(ActualStoryActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val stories = list.findViewById<RecyclerView>(R.id.rv_actual_stories)
        // The list is laid out tall enough that all four story rows exist as children, so row 1
        // can be tapped.
        stories.laidOut(4000)
        assertEquals(4, stories.adapter!!.itemCount)
        stories.getChildAt(1).performClick()
        val feed = Robolectric.buildActivity(StoriesActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        until { feed.recyclerView.adapter != null }
        assertEquals(4, feed.recyclerView.adapter!!.itemCount)
        // The feed starts at the page of the tapped row, index 1.
        assertEquals(1, feed.initPosition)
    }

    @Test
    fun aStoryOpensTheFeedOfItsCollection() {
        val home = home()
        val sections = home.findViewById<RecyclerView>(R.id.rv_dynamic_home)
        sections.laidOut(20000)
        // Exactly one horizontal row among the home sections uses StoryAdapter2; single fails the
        // test if none does or several do.
        val stories = (0 until sections.childCount).map { sections.getChildAt(it).findViewById<RecyclerView>(R.id.rv_main_horizontal) }
            .single { it.adapter is StoryAdapter2 }
        stories.getChildAt(0).findViewById<ImageView>(R.id.iv_movie).performClick()
        val feed = Robolectric.buildActivity(StoriesActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        until { feed.recyclerView.adapter != null }
        // The series' four episodes, each a page playing its video's first file.
        assertEquals(4, feed.recyclerView.adapter!!.itemCount)
        feed.recyclerView.laidOut(1920)
        // Laying the feed out creates page 0, whose cached player then loads its media; the
        // expected URL is the 360 file of the first video.
        until { PlayerCache.players[0]?.currentMediaItem != null }
        assertEquals(video(0, 0, 360), PlayerCache.players[0]!!.playing)
        assertEquals(1, account.screens)
    }
}
