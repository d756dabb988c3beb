/*
 * Downloads an episode against the local server, from a collection page or from the home's
 * continue-watching sheet, and checks the file written through the media store, the row kept in
 * the database and the toasts shown. DownloadsStore is registered under MediaStore.AUTHORITY and
 * keeps each inserted entry as a file in a temporary folder, which is deleted after each test.
 * download taps the first episode's icon, qualities waits for the dialog and checks its choices,
 * and tappedAgainOffline then cuts the network and taps again.
 */
package calraro.movies.streaming.ui.main

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import calraro.movies.streaming.ServerTest
import java.io.File
import java.nio.file.Files
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import calraro.movies.streaming.R
import calraro.movies.streaming.ui.main.activity.DetailSerieActivity
import data.dao.ResourceDao
import entity.ListResourceEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast

/** J35 to J37: an episode or a podcast episode downloaded from its collection's page, or from the home's "continue watching", and kept for the profile. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class DownloadTest : ServerTest() {

    /**
     * The device's media store for the downloads: each entry a file under a temporary folder. (Robolectric's own
     * sends a video to the video collection by its type, which refuses the Download folder the app writes to.)
     */
    open class DownloadsStore(val folder: File = Files.createTempDirectory("downloads").toFile()) : ContentProvider() {
        /**
         * Files are kept in insertion order; an entry's URI ends in its position plus one, and
         * openFile maps that number back to the file.
         */
        val files = mutableListOf<File>()
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            // The entry's path joins the relative path and the display name that the app passes in
            // its values; both must be present.
            files += File(folder, values!!.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) + "/" + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
            files.last().parentFile!!.mkdirs()
            // For example, the first insert gets id 1, and openFile reads it back as files[0].
            return ContentUris.withAppendedId(uri, files.size.toLong())
        }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(files[ContentUris.parseId(uri).toInt() - 1], ParcelFileDescriptor.parseMode(mode))
        /**
         * Only insert and openFile keep anything: a query returns null, updates and deletes change
         * no rows, and no type is known.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, arguments: Array<String>?, order: String?): Cursor? = null
        override fun update(uri: Uri, values: ContentValues?, selection: String?, arguments: Array<String>?) = 0
        override fun delete(uri: Uri, selection: String?, arguments: Array<String>?) = 0
        override fun getType(uri: Uri): String? = null
    }

    /**
     * Created as a field, so each test gets its own store and temporary folder before the app
     * writes to it.
     */
    private val store = Robolectric.buildContentProvider(DownloadsStore::class.java).create(MediaStore.AUTHORITY).get()

    @Before
    fun logIn() {
        // The video host's token and the podcast and subtitle picture paths are stored as a login
        // would store them, with the paths pointing at the local server's files.
        loggedIn().putString("vimeo_token", "Bearer vimeo-device").putString("podcast_path", server.url() + "/files/")
            .putString("subtitle_resource_picture_path", server.url() + "/files/").apply()
    }

    @After
    fun deleteDownloads() {
        store.folder.deleteRecursively()
    }

    /** The download icon of the first episode on a collection's page. */
    private fun download(collection: Int): DetailSerieActivity {
        val detail = collectionPage(collection)
        val rows = detail.findViewById<RecyclerView>(R.id.rv_episodes)
        rows.laidOut()
        rows.getChildAt(0).findViewById<ImageView>(R.id.download_episode).performClick()
        return detail
    }

    /** The quality dialog: the qualities by height, 720p chosen. */
    private fun qualities(screen: FragmentActivity): DialogFragment {
        // The dialog opens only after the server has answered the tap, so the test waits for its
        // tag.
        until { screen.supportFragmentManager.findFragmentByTag("MovieDownloadDialog") != null }
        val dialog = screen.supportFragmentManager.findFragmentByTag("MovieDownloadDialog") as DialogFragment
        val rows = dialog.requireView().findViewById<RecyclerView>(R.id.rv_quality)
        rows.laidOut()
        assertEquals(listOf("SD 360p", "SD 540p", "HD 720p"), (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tv_container).text.toString() })
        return dialog
    }

    @Test
    fun anEpisodeIsDownloadedInTheChosenQualityAndKept() {
        val detail = download(2)
        qualities(detail).requireView().findViewById<RelativeLayout>(R.id.download_button).performClick()
        until { ShadowToast.showedToast("Téléchargement terminé") }
        assertTrue(ShadowToast.showedToast("Téléchargement terminé"))
        // Exactly one row is kept, named after the episode and tied to the account and its first
        // profile.
        val row = saved().single()
        assertEquals("Film Lumière", row.filename)
        assertEquals(account.id.toString(), row.userId)
        assertEquals(profile.toString(), row.profileId)
        // The subtitle file name carries the row's own id, so the expected value is read from the
        // row.
        assertEquals("subtitle_${row.id}.vtt", row.subTitle)
        // The 720p file, then its subtitle, written to the downloads.
        assertEquals("Download/calraro.movies.streaming/Film Lumière.mp4", store.files[0].relativeTo(store.folder).path)
        // The size is compared with the server's 720p media file, which shows that the 720p choice
        // is the one downloaded.
        assertEquals(javaClass.getResource("/localserver/media/video_720p.mp4")!!.readBytes().size, store.files[0].readBytes().size)
        tappedAgainOffline(detail)
    }

    /** Offline, a second tap only tells so: no dialog opens with the links that the first tap's answer held. */
    private fun tappedAgainOffline(screen: FragmentActivity) {
        // From here on, the connectivity shadow reports the default network as inactive.
        shadowOf(application.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        // The home has no episode list, so rows is null and the icon is looked up in the whole
        // window instead.
        val rows = screen.findViewById<RecyclerView>(R.id.rv_episodes)
        (rows?.laidOut()?.getChildAt(0) ?: screen.window.decorView).findViewById<ImageView>(R.id.download_episode).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowToast.showedToast("Problème de connexion"))
        assertNull(screen.supportFragmentManager.findFragmentByTag("MovieDownloadDialog"))
    }

    @Test
    fun theEpisodeBeingWatchedIsDownloadedFromTheHome() {
        // Progress for resource 2 gives the home the section of episodes being watched, which the
        // test expects to be first.
        server.progress[profile] = mutableMapOf(2 to 40)
        val home = home()
        val sections = home.findViewById<RecyclerView>(R.id.rv_dynamic_home)
        // A tall layout, so that the home's first section and its horizontal list exist as child
        // views.
        sections.laidOut(20000)
        val watching = sections.getChildAt(0).findViewById<RecyclerView>(R.id.rv_main_horizontal)
        watching.getChildAt(0).findViewById<ImageView>(R.id.dots_progress_image).performClick()
        until { home.findViewById<RelativeLayout>(R.id.bottom_sheet_container).visibility == View.VISIBLE }
        home.findViewById<ImageView>(R.id.download_episode).performClick()
        qualities(home).requireView().findViewById<RelativeLayout>(R.id.download_button).performClick()
        until { ShadowToast.showedToast("Téléchargement terminé") }
        assertEquals("Film Lumière", saved().single().filename)
        assertEquals("Download/calraro.movies.streaming/Film Lumière.mp4", store.files[0].relativeTo(store.folder).path)
        tappedAgainOffline(home)
    }

    @Test
    fun aDownloadCutOffIsReportedAndNotKept() {
        val detail = download(2)
        val dialog = qualities(detail)
        // The server is stopped after the qualities are shown but before the download starts, so
        // the transfer fails.
        server.stop()
        dialog.requireView().findViewById<RelativeLayout>(R.id.download_button).performClick()
        until { ShadowToast.showedToast("Erreur survenue lors du téléchargement") }
        assertTrue(ShadowToast.showedToast("Erreur survenue lors du téléchargement"))
        // A failed download leaves no row in the database.
        assertEquals(0, saved().size)
    }
}
