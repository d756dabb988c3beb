package calraro.movies.streaming.ui.main

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import com.rajat.pdfviewer.PdfViewerActivity
import android.widget.TextView
import app.modules.DataModule
import calraro.movies.streaming.R
import calraro.movies.streaming.ui.main.activity.DetailSerieActivity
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

/** J28 to J30: a collection's page, its favourite, like and dislike marks kept for the profile on the server, an episode's documents. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CollectionDetailTest {
    private val server = LocalServer()
    private val account get() = server.accounts["demo@streaming.example"]!!
    private val profile get() = account.profiles[0]["id"] as Int

    @Before
    fun logIn() {
        System.setProperty(DataModule.API_URL_SETTING, server.start(0))
        server.tokens["Bearer device"] = account
        RuntimeEnvironment.getApplication().getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).edit()
            .putString("user_token", "Bearer device").putInt("user_id", account.id).putInt("user_id_account", profile)
            .putString("is_logged", "true").putString("is_like_dislike_visible", "true").putString("pdf_path", server.url() + "/files/").putString("trailer_path", server.url() + "/files/").apply()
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

    private fun open(collection: Int, season: Int = 0): DetailSerieActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), DetailSerieActivity::class.java).putExtra("id_collection", collection)
            .putExtra("id_season", season)
        val activity = Robolectric.buildActivity(DetailSerieActivity::class.java, intent).setup().get()
        until { activity.findViewById<LinearLayout>(R.id.main_container)?.visibility == View.VISIBLE && activity.findViewById<TextView>(R.id.title_detail).text.isNotEmpty() }
        return activity
    }

    @Test
    fun aCollectionShowsItsTitleAndSeasons() {
        val activity = open(1)
        assertEquals("Série Découverte", activity.findViewById<TextView>(R.id.title_detail).text.toString())
        assertEquals(2, activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_seasons).adapter!!.itemCount)
    }

    @Test
    fun theTrailerPlaysMutedUnlessItIsTheWelcomeVideoOrNone() {
        val series = open(1)
        assertEquals(View.VISIBLE, series.findViewById<View>(R.id.title_content_video_player).visibility)
        assertEquals(server.url() + "/files/video_360p.mp4", series.player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertEquals(0f, series.player.volume)
        assertEquals(View.GONE, open(2).findViewById<View>(R.id.title_content_video_player).visibility)
        assertEquals(View.GONE, open(3).findViewById<View>(R.id.title_content_video_player).visibility)
    }

    @Test
    fun theSeasonAskedForIsShownAloneAndResumesWhereTheProfileStopped() {
        val third = (server.collections[0]["resources"] as List<Map<String, Any>>)[2]["id"] as Int
        server.timecodes[profile] = mutableMapOf(third to 30)
        val activity = open(1, season = 2)
        assertEquals("Saison 2", activity.findViewById<TextView>(R.id.detail_saison_title).text.toString())
        val episodes = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_episodes)
        episodes.measure(0, 0); episodes.layout(0, 0, 1080, 2000)
        assertEquals(listOf("Épisode 3", "Épisode 4"), (0 until episodes.childCount).map { episodes.getChildAt(it).findViewById<TextView>(R.id.title_episode).text.toString() })
        assertEquals("Reprendre", activity.findViewById<TextView>(R.id.tv_play).text.toString())
        assertEquals("Lecture", open(2).findViewById<TextView>(R.id.tv_play).text.toString())
    }

    @Test
    fun theMarksAreToggledForTheProfile() {
        val activity = open(2)
        activity.findViewById<ImageView>(R.id.iv_favoris).performClick()
        until { server.favourites[profile]?.contains(2) == true }
        assertEquals(listOf(2), server.favourites[profile])
        activity.findViewById<ImageView>(R.id.iv_like).performClick()
        until { server.likes[profile]?.contains(2) == true }
        assertEquals(listOf(2), server.likes[profile])
        activity.findViewById<ImageView>(R.id.iv_favoris).performClick()
        until { server.favourites[profile]?.isEmpty() == true }
        assertEquals(emptyList<Int>(), server.favourites[profile])
    }

    @Test
    fun anEpisodesDocumentOpensInThePdfViewer() {
        val activity = open(2)
        val episodes = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_episodes)
        episodes.measure(0, 0); episodes.layout(0, 0, 1080, 2000)
        episodes.getChildAt(0).findViewById<ImageView>(R.id.document_episode).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("MovieDocumentDialog") as DialogFragment
        dialog.requireView().findViewById<RelativeLayout>(R.id.document_button).performClick()
        val viewer = shadowOf(activity).nextStartedActivity
        assertEquals(PdfViewerActivity::class.java.name, viewer.component!!.className)
        assertEquals(server.url() + "/files/livret.pdf", viewer.getStringExtra("pdf_file_url"))
    }
}
