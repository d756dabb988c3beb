/*
 * Opens DetailSerieActivity for collections of the local server's seed with a logged-in profile,
 * then checks the title and seasons, the trailer, the season asked for with each episode's
 * progress, the favourite and like marks stored on the server, and an episode's document handed to
 * the PDF viewer. Every page is reached through collectionPage, which waits until the page shows a
 * title.
 */
package calraro.movies.streaming.ui.main

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import calraro.movies.streaming.ServerTest
import com.rajat.pdfviewer.PdfViewerActivity
import android.widget.LinearLayout
import android.widget.TextView
import calraro.movies.streaming.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** J28 to J30: a collection's page, its favourite, like and dislike marks kept for the profile on the server, an episode's documents. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CollectionDetailTest : ServerTest() {

    @Before
    fun logIn() {
        // The like and dislike marks are made visible, and the PDF and trailer paths point at the
        // local server's files, so the addresses checked below are built on server.url().
        loggedIn().putString("is_like_dislike_visible", "true").putString("pdf_path", server.url() + "/files/")
            .putString("trailer_path", server.url() + "/files/").apply()
    }

    @Test
    fun aCollectionShowsItsTitleAndSeasons() {
        val activity = collectionPage(1)
        assertEquals("Série Découverte", activity.findViewById<TextView>(R.id.title_detail).text.toString())
        assertEquals(2, activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_seasons).adapter!!.itemCount)
    }

    @Test
    fun theTrailerPlaysMutedUnlessItIsTheWelcomeVideoOrNone() {
        val series = collectionPage(1)
        assertEquals(View.VISIBLE, series.findViewById<View>(R.id.title_content_video_player).visibility)
        // The player is expected on the 360p file under the trailer path set above.
        assertEquals(server.url() + "/files/video_360p.mp4", series.player.playing)
        assertEquals(0f, series.player.volume)
        // Collections 2 and 3 are the two cases the test name sets apart, and both hide the
        // player.
        assertEquals(View.GONE, collectionPage(2).findViewById<View>(R.id.title_content_video_player).visibility)
        assertEquals(View.GONE, collectionPage(3).findViewById<View>(R.id.title_content_video_player).visibility)
    }

    @Test
    fun theSeasonAskedForIsShownAloneAndResumesWhereTheProfileStopped() {
        // The third resource of the seed's first collection is found by its position, and this
        // profile's time code for it is set to 30 s before the page loads.
        val third = (server.collections[0]["resources"] as List<Map<String, Any>>)[2]["id"] as Int
        server.timecodes[profile] = mutableMapOf(third to 30)
        val activity = collectionPage(1, season = 2)
        assertEquals("Saison 2", activity.findViewById<TextView>(R.id.detail_saison_title).text.toString())
        val episodes = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_episodes)
        episodes.laidOut()
        assertEquals(listOf("Épisode 3", "Épisode 4"), (0 until episodes.childCount).map { episodes.getChildAt(it).findViewById<TextView>(R.id.title_episode).text.toString() })
        // 30 s of the episode's 600 fill 5% of its bar.
        assertEquals(5f, (episodes.getChildAt(0).findViewById<View>(R.id.bar_on).layoutParams as LinearLayout.LayoutParams).weight)
        // Collection 1 holds a time code for the profile, so its play button offers to resume;
        // collection 2 holds none and offers plain playback.
        assertEquals("Reprendre", activity.findViewById<TextView>(R.id.tv_play).text.toString())
        assertEquals("Lecture", collectionPage(2).findViewById<TextView>(R.id.tv_play).text.toString())
    }

    @Test
    fun theMarksAreToggledForTheProfile() {
        val activity = collectionPage(2)
        activity.findViewById<ImageView>(R.id.iv_favoris).performClick()
        // Each mark reaches the server asynchronously, so the test waits until the server's own
        // list for the profile holds it.
        until { server.favourites[profile]?.contains(2) == true }
        assertEquals(listOf(2), server.favourites[profile])
        activity.findViewById<ImageView>(R.id.iv_like).performClick()
        until { server.likes[profile]?.contains(2) == true }
        assertEquals(listOf(2), server.likes[profile])
        // A second tap on the favourite removes it, leaving the profile's list empty rather than
        // absent.
        activity.findViewById<ImageView>(R.id.iv_favoris).performClick()
        until { server.favourites[profile]?.isEmpty() == true }
        assertEquals(emptyList<Int>(), server.favourites[profile])
    }

    @Test
    fun anEpisodesDocumentOpensInThePdfViewer() {
        val activity = collectionPage(2)
        val episodes = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_episodes)
        episodes.laidOut()
        episodes.getChildAt(0).findViewById<ImageView>(R.id.document_episode).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The documents dialog is found by its fragment tag, and its button starts the viewer.
        val dialog = activity.supportFragmentManager.findFragmentByTag("MovieDocumentDialog") as DialogFragment
        dialog.requireView().findViewById<RelativeLayout>(R.id.document_button).performClick()
        val viewer = shadowOf(activity).nextStartedActivity
        assertEquals(PdfViewerActivity::class.java.name, viewer.component!!.className)
        // The file's address is the pdf_path set above followed by the document's file name.
        assertEquals(server.url() + "/files/livret.pdf", viewer.getStringExtra("pdf_file_url"))
    }
}
