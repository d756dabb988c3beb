package calraro.movies.streaming.ui.main

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import calraro.movies.streaming.R
import calraro.movies.streaming.ServerTest
import calraro.movies.streaming.ui.main.activity.OfflineActivity
import data.dao.ResourceDao
import entity.ListResourceEntity
import org.junit.Assert.assertEquals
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

/** J38, J39: the downloads tab, and offline mode with the profiles the last home page cached. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class OfflineTest : ServerTest() {

    @Before
    fun logIn() {
        loggedIn().apply()
    }

    /** A download of this profile whose file is not on the device (none can be written here). */
    private fun downloadWithoutFile() = GlobalContext.get().get<ResourceDao>().insert(ListResourceEntity().apply {
        id = 11; title = "Épisode 1"; filename = "Épisode 1"; userId = account.id.toString(); profileId = profile.toString()
    })

    private fun offlineProfiles(): OfflineActivity {
        home()
        val offline = Robolectric.buildActivity(OfflineActivity::class.java).setup().get()
        until { offline.findViewById<RecyclerView>(R.id.rv_profile).adapter != null }
        return offline
    }

    @Test
    fun offlineModeListsTheCachedProfilesAndTheirDownloads() {
        downloadWithoutFile()
        val offline = offlineProfiles()
        val profiles = offline.findViewById<RecyclerView>(R.id.rv_profile)
        assertEquals(account.profiles.size, profiles.adapter!!.itemCount)
        profiles.laidOut()
        assertEquals(account.profiles[0]["name"], profiles.getChildAt(0).findViewById<TextView>(R.id.profile_title).text.toString())
        profiles.getChildAt(0).performClick()
        until { offline.findViewById<TextView>(R.id.user_name) != null }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Téléchargement de ${account.profiles[0]["name"]}", offline.findViewById<TextView>(R.id.user_name).text.toString())
        // The saved row's file is gone: it is not listed.
        assertEquals(View.GONE, offline.findViewById<RecyclerView>(R.id.rv_offline_resources).visibility)
        assertEquals(View.VISIBLE, offline.findViewById<TextView>(R.id.empty_text).visibility)
    }

    @Test
    fun anEndedSubscriptionKeepsTheDownloadsClosed() {
        val offline = offlineProfiles()
        preferences().edit().putString("user_deadline", "2020-01-01T00:00:00").apply()
        val profiles = offline.findViewById<RecyclerView>(R.id.rv_profile)
        profiles.laidOut()
        profiles.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Depuis votre dernière connexion"))
        assertEquals(null, offline.findViewById<TextView>(R.id.user_name))
    }

    @Test
    fun theDownloadsTabListsOnlyFilesOnTheDevice() {
        downloadWithoutFile()
        val activity = home()
        Navigation.findNavController(activity, R.id.nav_dashboard_fragment).navigate(R.id.navigation_downloads_tab)
        until { activity.findViewById<RecyclerView>(R.id.rv_offline_resources)?.visibility == View.GONE }
        assertEquals(View.GONE, activity.findViewById<RecyclerView>(R.id.rv_offline_resources).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<TextView>(R.id.empty_text).visibility)
    }
}
