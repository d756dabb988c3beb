/*
 * Robolectric tests of downloads: the downloads tab, offline mode with the profiles the last home
 * page cached, and the local video and audio players. A download is a row inserted into the
 * ResourceDao, and its media file is written into the device download folder only when asked. That
 * lets tests mix listed rows with and without files. The folder and its missing parents are made
 * before each test, and the files and the made directories are removed after. offlineProfiles
 * builds the home first, then the offline activity; pickFirstProfile and delete then drive that
 * activity's lists.
 */
package calraro.movies.streaming.ui.main

import android.app.AlertDialog
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import calraro.movies.streaming.R
import calraro.movies.streaming.ServerTest
import calraro.movies.streaming.ui.authentification.activity.AuthentificationActivity
import calraro.movies.streaming.ui.main.activity.AudioPlayerOfflineActivity
import calraro.movies.streaming.ui.main.activity.MainActivity
import calraro.movies.streaming.ui.main.activity.OfflineActivity
import calraro.movies.streaming.ui.main.activity.VideoPlayerOfflineActivity
import com.google.android.exoplayer2.C
import data.dao.ResourceDao
import entity.ListResourceEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL

/** J38–J40: the downloads tab, offline mode with the profiles the last home page cached, and the local players. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class OfflineTest : ServerTest() {
    /** The device's download folder, where the code reads the downloads from. */
    private val folder = File("/storage/emulated/0/Download/calraro.movies.streaming")
    /**
     * Taken when the test instance is made, before the folder exists: the folder and each missing
     * ancestor, deepest first, so the cleanup deletes only directories the tests created,
     * innermost first while they are empty.
     */
    private val made = generateSequence(folder) { it.parentFile }.filterNot { it.exists() }.toList()

    @Before
    fun logIn() {
        loggedIn().apply()
        // Runs after made was computed, so made lists exactly the directories this call creates.
        folder.mkdirs()
    }

    @After
    fun removeDownloads() {
        // Deletes every file a test may leave, including the "Podcast 1" entry without extension,
        // before the directories can be removed.
        listOf("Épisode 1.mp4", "subtitle_11.vtt", "Podcast 1.mp3", "Podcast 1").forEach { File(folder, it).delete() }
        made.forEach { it.delete() }
    }

    /** A download of this profile, saved as the download does; its file is written when [media] is given. */
    private fun download(title: String, media: String? = null, subtitle: String = "") {
        GlobalContext.get().get<ResourceDao>().insert(ListResourceEntity().apply {
            // The id is the title's hash code, so two downloads with the same title get the same
            // id.
            id = title.hashCode(); this.title = title; filename = title; duration = 120; subTitle = subtitle; subTitleName = "Français"
            // Ties the row to the logged account and its profile.
            userId = account.id.toString(); profileId = profile.toString()
        })
        // Copies bytes from the test resources under /localserver/media; the file is always named
        // the title plus .mp4, whatever the given media's type.
        if (media != null) File(folder, "$title.mp4").writeBytes(javaClass.getResource("/localserver/media/$media")!!.readBytes())
    }

    private fun offlineProfiles(): OfflineActivity {
        // The home is built first so the profiles are cached for offline mode.
        home()
        val offline = Robolectric.buildActivity(OfflineActivity::class.java).setup().get()
        until { offline.findViewById<RecyclerView>(R.id.rv_profile).adapter != null }
        return offline
    }

    /** Picks the first cached profile, which opens its downloads. */
    private fun OfflineActivity.pickFirstProfile() = apply {
        // laidOut returns the list itself, so the first row can be tapped in one chain.
        findViewById<RecyclerView>(R.id.rv_profile).laidOut().getChildAt(0).performClick()
        // The downloads view counts as open once its user name text exists.
        until { findViewById<TextView>(R.id.user_name) != null }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Deletes a listed download through the "Suppression" dialog. */
    private fun delete(rows: RecyclerView) {
        rows.laidOut().getChildAt(0).findViewById<View>(R.id.delete_episode).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // The confirmation dialog must be titled "Suppression"; its positive button deletes, and
        // idling then runs the deletion.
        assertEquals("Suppression", shadowOf(dialog).title)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun offlineModeListsTheCachedProfilesAndTheirDownloads() {
        download("Épisode 1", "video_360p.mp4")
        // Only the first download gets a file, so one row is listed while the DAO keeps two until
        // the deletion.
        download("Épisode 2")
        val offline = offlineProfiles()
        val profiles = offline.findViewById<RecyclerView>(R.id.rv_profile)
        // Offline mode lists one cached profile for each profile of the account.
        assertEquals(account.profiles.size, profiles.adapter!!.itemCount)
        assertEquals(account.profiles[0]["name"], profiles.laidOut().getChildAt(0).findViewById<TextView>(R.id.profile_title).text.toString())
        offline.pickFirstProfile()
        assertEquals("Téléchargement de ${account.profiles[0]["name"]}", offline.findViewById<TextView>(R.id.user_name).text.toString())
        // Only the row whose file is on the device is listed; a tap plays it, delete removes row and file.
        val rows = offline.findViewById<RecyclerView>(R.id.rv_offline_resources)
        assertEquals(1, rows.adapter!!.itemCount)
        rows.laidOut().getChildAt(0).findViewById<View>(R.id.card_episode).performClick()
        assertEquals(VideoPlayerOfflineActivity::class.java.name, shadowOf(offline).nextStartedActivity.component!!.className)
        delete(rows)
        // Only the row without a file is left saved, and the deleted row's file is gone from the
        // folder.
        assertEquals(listOf("Épisode 2"), saved().map { it.title })
        assertFalse(File(folder, "Épisode 1.mp4").exists())
    }

    @Test
    fun theLoginScreenOpensOfflineMode() {
        home()
        val login = Robolectric.buildActivity(AuthentificationActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        login.findViewById<TextView>(R.id.offline_videos).performClick()
        // The login screen's offline link fills its own profile list from the cached profiles.
        until { login.findViewById<RecyclerView>(R.id.rv_profile)?.adapter?.itemCount == account.profiles.size }
        assertEquals(account.profiles.size, login.findViewById<RecyclerView>(R.id.rv_profile).adapter!!.itemCount)
        assertTrue(login.findViewById<TextView>(R.id.btn_back_online) != null)
    }

    @Test
    fun anEndedSubscriptionKeepsTheDownloadsClosed() {
        val offline = offlineProfiles()
        // A past deadline, stored after the profiles load and before the tap, makes the tap refuse
        // with the toast and open no downloads.
        preferences().edit().putString("user_deadline", "2020-01-01T00:00:00").apply()
        val profiles = offline.findViewById<RecyclerView>(R.id.rv_profile)
        profiles.laidOut()
        profiles.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Depuis votre dernière connexion"))
        assertEquals(null, offline.findViewById<TextView>(R.id.user_name))
    }

    @Test
    fun theNetworkComingBackLeadsBackToTheApp() {
        val offline = offlineProfiles()
        val back = offline.findViewById<TextView>(R.id.btn_back_online)
        // single fails unless the offline activity registered exactly one network callback.
        val network = shadowOf(offline.getSystemService(ConnectivityManager::class.java)).networkCallbacks.single()
        network.onLost(ShadowNetwork.newInstance(1))
        shadowOf(Looper.getMainLooper()).idle()
        // Losing the network hides the back-online button.
        assertEquals(View.GONE, back.visibility)
        network.onAvailable(ShadowNetwork.newInstance(1))
        shadowOf(Looper.getMainLooper()).idle()
        // After the network returns, a tap on the button starts the main activity and finishes
        // offline mode.
        back.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(offline).nextStartedActivity.component!!.className)
        assertTrue(offline.isFinishing)
    }

    @Test
    fun theDownloadsTabListsOnlyFilesOnTheDeviceAndDeletesThem() {
        download("Épisode 1", "video_360p.mp4")
        download("Épisode 2")
        val activity = home()
        // Navigates the home's controller to the downloads tab.
        Navigation.findNavController(activity, R.id.nav_dashboard_fragment).navigate(R.id.navigation_downloads_tab)
        until { activity.findViewById<RecyclerView>(R.id.rv_offline_resources)?.adapter != null }
        val rows = activity.findViewById<RecyclerView>(R.id.rv_offline_resources)
        // Of the two saved downloads, the tab lists only the one whose file exists.
        assertEquals(1, rows.adapter!!.itemCount)
        assertEquals("Épisode 1", rows.laidOut().getChildAt(0).findViewById<TextView>(R.id.title_episode).text.toString())
        delete(rows)
        assertEquals(listOf("Épisode 2"), saved().map { it.title })
        assertFalse(File(folder, "Épisode 1.mp4").exists())
        // With its last row deleted, the list hides and the empty text shows.
        until { rows.visibility == View.GONE }
        assertEquals(View.VISIBLE, activity.findViewById<TextView>(R.id.empty_text).visibility)
    }

    @Test
    fun aDownloadedVideoPlaysFromTheDeviceWithItsSubtitle() {
        download("Épisode 1", "video_360p.mp4", "subtitle_11.vtt")
        // The row names subtitle_11.vtt, and that file is written with one cue, so the player can
        // offer a Français track.
        File(folder, "subtitle_11.vtt").writeText("WEBVTT\n\n00:00:00.000 --> 00:00:02.000\nBonjour\n")
        val offline = offlineProfiles().pickFirstProfile()
        offline.findViewById<RecyclerView>(R.id.rv_offline_resources).laidOut().getChildAt(0).findViewById<View>(R.id.card_episode).performClick()
        val intent = shadowOf(offline).nextStartedActivity
        val screen = Robolectric.buildActivity(VideoPlayerOfflineActivity::class.java, intent).setup().get()
        // The player plays the file from the download folder, named by the title.
        assertEquals(Uri.fromFile(File(folder, "Épisode 1.mp4")).toString(), screen.player!!.playing)
        assertEquals("Épisode 1", screen.findViewById<TextView>(R.id.titles).text.toString())
        // With the settings grant, the brightness bar sets the screen's brightness by hand.
        screen.findViewById<SeekBar>(R.id.seek_bar).progress = 80
        assertEquals(80, Settings.System.getInt(screen.contentResolver, Settings.System.SCREEN_BRIGHTNESS))
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(screen.contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE))
        // "Aucun" plays first; the subtitle chosen in the panel joins the video.
        screen.findViewById<View>(R.id.change_subtitle_container).performClick()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.subtitles_container).visibility)
        val subtitles = screen.findViewById<RecyclerView>(R.id.rv_subtitles).laidOut()
        // The first option is always "Aucun"; the second is the row's subTitleName.
        assertEquals(listOf("Aucun", "Français"), (0 until subtitles.childCount).map { subtitles.getChildAt(it).findViewById<TextView>(R.id.tv_container).text.toString() })
        subtitles.getChildAt(1).findViewById<View>(R.id.quality_container).performClick()
        // The text track shows up only after the chosen subtitle is loaded, hence the wait.
        until { screen.player!!.currentTracks.containsType(C.TRACK_TYPE_TEXT) }
        assertTrue(screen.player!!.currentTracks.containsType(C.TRACK_TYPE_TEXT))
        screen.findViewById<View>(R.id.exo_close_subtitles).performClick()
        assertEquals(View.GONE, screen.findViewById<View>(R.id.subtitles_container).visibility)
        // The panel closes on its own button, and the close control then finishes the player.
        screen.findViewById<View>(R.id.exo_close).performClick()
        assertTrue(screen.isFinishing)
    }

    /** The device's media store, whose entries are files under the device's storage, as the download folder is. */
    class DeviceStore : DownloadTest.DownloadsStore(File("/storage/emulated/0"))

    @Test
    fun aDownloadedPodcastEpisodeIsListedPlayedOfflineAndDeleted() {
        /**
         * Registers DeviceStore under the MediaStore authority, so media store calls during the
         * podcast download reach it in this test.
         */
        Robolectric.buildContentProvider(DeviceStore::class.java).create(MediaStore.AUTHORITY)
        /**
         * The podcast files are served from the test server's /files/ path.
         */
        preferences().edit().putString("podcast_path", server.url() + "/files/").apply()
        val rows = collectionPage(3).findViewById<RecyclerView>(R.id.rv_episodes)
        /**
         * The download button on the first episode of collection 3 starts the download; the wait
         * ends on the completion toast.
         */
        rows.laidOut().getChildAt(0).findViewById<View>(R.id.download_episode).performClick()
        until { ShadowToast.showedToast("Téléchargement terminé") }
        /**
         * The saved .mp3 must have exactly the expected byte length.
         */
        assertEquals(417 * 77, File(folder, "Podcast 1.mp3").length().toInt())

        val activity = home()
        Navigation.findNavController(activity, R.id.nav_dashboard_fragment).navigate(R.id.navigation_downloads_tab)
        until { activity.findViewById<RecyclerView>(R.id.rv_offline_resources)?.adapter != null }
        /**
         * The same download then appears once in the online downloads tab.
         */
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.rv_offline_resources).adapter!!.itemCount)

        val offline = offlineProfiles().pickFirstProfile()
        val downloads = offline.findViewById<RecyclerView>(R.id.rv_offline_resources)
        /**
         * It is also listed under the first cached profile in offline mode.
         */
        assertEquals("Podcast 1", downloads.laidOut().getChildAt(0).findViewById<TextView>(R.id.title_episode).text.toString())
        downloads.getChildAt(0).findViewById<View>(R.id.card_episode).performClick()
        val screen = Robolectric.buildActivity(AudioPlayerOfflineActivity::class.java, shadowOf(offline).nextStartedActivity).setup().get()
        /**
         * The audio player plays the .mp3 from the download folder.
         */
        assertEquals(Uri.fromFile(File(folder, "Podcast 1.mp3")).toString(), screen.player!!.playing)
        delete(downloads)
        /**
         * Deleting it leaves no saved row and no file.
         */
        assertEquals(0, saved().size)
        assertFalse(File(folder, "Podcast 1.mp3").exists())
    }

    @Test
    fun aDownloadedPodcastPlaysOnlyIfItsFileIsThere() {
        val file = File(folder, "Podcast 1.mp3")
        // The file is fetched straight from the server with no DAO row, so the player is started
        // from only the filename and title extras.
        file.writeBytes(URL(server.url() + "/files/podcast_1.mp3").readBytes())
        val intent = Intent(application, AudioPlayerOfflineActivity::class.java).putExtra("filename", "Podcast 1.mp3").putExtra("title", "Podcast 1")
        val screen = Robolectric.buildActivity(AudioPlayerOfflineActivity::class.java, intent).setup().get()
        assertEquals(Uri.fromFile(file).toString(), screen.player!!.playing)
        file.delete()
        // Once the file is deleted, a player built from the same intent has no player at all.
        assertEquals(null, Robolectric.buildActivity(AudioPlayerOfflineActivity::class.java, intent).setup().get().player)
    }
}
