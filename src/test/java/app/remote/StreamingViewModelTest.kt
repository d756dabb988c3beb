/*
 * Tests StreamingViewModel as the application's Koin provides it: episodes saved as downloads and
 * read back through getAllResources, a download deleted by id through its DAO, and a home page
 * loaded from the local server with a token the server never issued. Each answer arrives
 * asynchronously, so every test idles the paused main looper in a loop, sleeping 20 ms between
 * rounds, until a value appears or ten seconds pass.
 */
package app.remote

import android.os.Looper
import app.model2.DocumentsRessource
import app.model2.Resource
import app.model2.SubtitleResource
import app.modules.DataModule
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StreamingViewModelTest {

    private fun episode(id: Int, subtitles: List<SubtitleResource>) = Resource(
        id, "Épisode $id", "Résumé", "media$id", 600, "e$id.jpg", emptyList(), id, "Série", true, false,
        "2026-01-01T10:00:00", 0, null, null, null, null, null, subtitles, emptyList<DocumentsRessource>(), null, null, false
    )

    @Test
    fun aDownloadedEpisodeComesBackFromTheDownloadsList() {
        // The view model the application's Koin builds, with the database's DAOs.
        val viewModel = getKoin().get<StreamingViewModel>()
        // Episode 7 has one subtitle and episode 8 has none, so the assertions can check both how
        // a subtitle is stored and what an episode without one gets.
        viewModel.saveResource(episode(7, listOf(SubtitleResource(1, "Français", "7-fr.vtt"))), "7.mp4", "12", "34")
        viewModel.saveResource(episode(8, emptyList()), "8.mp4", "12", "35")

        val downloads = viewModel.getAllResources()!!
        // The observer keeps the LiveData active; the loop below reads its value directly, not
        // through this empty callback.
        downloads.observeForever { }
        shadowOf(Looper.getMainLooper()).idle()
        var rows = downloads.value
        val end = System.currentTimeMillis() + 10_000
        while (rows == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            rows = downloads.value
        }
        // Rows are keyed by id, so the order in which they are returned does not matter.
        val byId = rows!!.associateBy { it!!.id }
        assertEquals(setOf(7, 8), byId.keys)
        // The first subtitle is kept with the file name; the account id is stored as the profile.
        assertEquals("7-fr.vtt", byId[7]!!.subTitle)
        assertEquals("Français", byId[7]!!.subTitleName)
        assertEquals("7.mp4", byId[7]!!.filename)
        assertEquals("34", byId[7]!!.profileId)
        // An episode with no subtitle is stored with an empty subtitle path, not with null.
        assertEquals("", byId[8]!!.subTitle)
    }

    @Test
    fun deletingADownloadRemovesItsRow() {
        val viewModel = getKoin().get<StreamingViewModel>()
        viewModel.saveResource(episode(9, emptyList()), "9.mp4", "12", "34")
        viewModel.listResourceDao.deleteById(9)
        val downloads = viewModel.getAllResources()!!
        downloads.observeForever { }
        var rows = downloads.value
        val end = System.currentTimeMillis() + 10_000
        while (rows == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            rows = downloads.value
        }
        // Only rows with id 9 are checked, so the test holds whatever other rows the store
        // contains.
        assertEquals(emptyList<Any>(), rows!!.filter { it!!.id == 9 })
    }

    @Test
    fun anUnknownTokenOnTheHomePageReachesTokenError() {
        val server = LocalServer()
        System.setProperty(DataModule.API_URL_SETTING, server.start(0))
        try {
            val viewModel = getKoin().get<StreamingViewModel>()
            viewModel.loadHomePage("https://media-host.example/api/homepage", "Bearer unknown", "1", "")
            val end = System.currentTimeMillis() + 10_000
            while (viewModel.tokenError.value == null && System.currentTimeMillis() < end) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertEquals("Invalid Token", viewModel.tokenError.value)
        } finally {
            server.stop()
            System.clearProperty(DataModule.API_URL_SETTING)
        }
    }
}
