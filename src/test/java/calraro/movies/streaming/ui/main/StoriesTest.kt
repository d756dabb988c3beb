package calraro.movies.streaming.ui.main

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapters.PlayerCache
import app.adapters.StoryAdapter2
import app.modules.DataModule
import calraro.movies.streaming.R
import calraro.movies.streaming.ui.main.activity.ActualStoryActivity
import calraro.movies.streaming.ui.main.activity.MainActivity
import calraro.movies.streaming.ui.main.activity.StoriesActivity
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

/** J23: a collection's stories, or the fresh stories, from the home page, played as a vertical feed of the video host's files. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class StoriesTest {
    private val server = LocalServer()
    private val account get() = server.accounts["demo@streaming.example"]!!

    @Before
    fun logIn() {
        System.setProperty(DataModule.API_URL_SETTING, server.start(0))
        server.tokens["Bearer device"] = account
        RuntimeEnvironment.getApplication().getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).edit()
            .putString("user_token", "Bearer device").putString("vimeo_token", "Bearer vimeo-device").putInt("user_id", account.id)
            .putInt("user_id_account", account.profiles[0]["id"] as Int).putString("is_logged", "true").apply()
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

    private fun home(): MainActivity {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        until { home.findViewById<LinearLayout>(R.id.main_container)?.visibility == View.VISIBLE }
        return home
    }

    @Test
    fun aSpeakersBubbleListsTheFreshStoriesAndOneOpensTheFeed() {
        val home = home()
        val bubbles = home.findViewById<RecyclerView>(R.id.rv_story_speakers)
        bubbles.measure(0, 0); bubbles.layout(0, 0, 1080, 400)
        bubbles.getChildAt(0).performClick()
        val list = Robolectric.buildActivity(ActualStoryActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val stories = list.findViewById<RecyclerView>(R.id.rv_actual_stories)
        stories.measure(0, 0); stories.layout(0, 0, 1080, 4000)
        assertEquals(4, stories.adapter!!.itemCount)
        stories.getChildAt(1).performClick()
        val feed = Robolectric.buildActivity(StoriesActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        until { feed.recyclerView.adapter != null }
        assertEquals(4, feed.recyclerView.adapter!!.itemCount)
        assertEquals(1, feed.initPosition)
    }

    @Test
    fun aStoryOpensTheFeedOfItsCollection() {
        val home = home()
        val sections = home.findViewById<RecyclerView>(R.id.rv_dynamic_home)
        sections.measure(0, 0); sections.layout(0, 0, 1080, 20000)
        val stories = (0 until sections.childCount).map { sections.getChildAt(it).findViewById<RecyclerView>(R.id.rv_main_horizontal) }
            .single { it.adapter is StoryAdapter2 }
        stories.getChildAt(0).findViewById<ImageView>(R.id.iv_movie).performClick()
        val feed = Robolectric.buildActivity(StoriesActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        until { feed.recyclerView.adapter != null }
        // The series' four episodes, each a page playing its video's first file.
        assertEquals(4, feed.recyclerView.adapter!!.itemCount)
        feed.recyclerView.measure(0, 0); feed.recyclerView.layout(0, 0, 1080, 1920)
        until { PlayerCache.players[0]?.currentMediaItem != null }
        assertEquals(server.url() + "/files/video_360p.mp4", PlayerCache.players[0]!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertEquals(1, account.screens)
    }
}
