/*
 * Checks that a Resource comes back equal after travelling inside an Intent extra. crossIntent
 * writes a whole Intent to a Parcel, rewinds it and rebuilds the Intent from it, and each test
 * compares the result with what went in using equals.
 */
package app.model2

import android.content.Intent
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourceParcelTest {

    /**
     * Builds one fixed resource in which only the subtitle and document lists vary, so the tests
     * differ only in those two fields.
     */
    private fun resource(subtitles: List<SubtitleResource>?, documents: List<DocumentsRessource>?) = Resource(
        7, "Episode 1", "Résumé", "https://media.example/7.mp4", 1200, "7.jpg",
        listOf(Speaker2("Orateur", "speaker.jpg")), 1, "Collection", true, null, "2026-01-01",
        300, null, null, null, "7p.jpg", null, subtitles, documents, "Sous-titre", null, false
    )

    /** Hands the resource on as the screens do, through the "ressource" extra of a parcelled Intent. */
    private fun crossIntent(resource: Resource): Resource? {
        val parcel = Parcel.obtain()
        Intent().putExtra("ressource", resource).writeToParcel(parcel, 0)
        // The parcel is rewound to its start before it is read back; otherwise the read would
        // begin where writing ended.
        parcel.setDataPosition(0)
        val received = Intent.CREATOR.createFromParcel(parcel)
        // The extras are read with the Resource class's loader, so the parcelled Resource can be
        // rebuilt from them.
        received.setExtrasClassLoader(Resource::class.java.classLoader)
        return received.getParcelableExtra("ressource")
    }

    @Test
    fun episodeWithSubtitlesAndDocumentsCrossesAnIntentWhole() {
        val sent = resource(
            listOf(SubtitleResource(1, "Français", "/subtitles/7-fr.vtt"), SubtitleResource(null, "English", "/subtitles/7-en.vtt")),
            listOf(DocumentsRessource(3, "Notes", "Notes du cours", "cover.jpg", "/pdf/notes.pdf"))
        )
        assertEquals(sent, crossIntent(sent))
    }

    @Test
    fun nullAndEmptyListsStayApart() {
        // An empty subtitle list and a null document list must come back as empty and null, each
        // as it was sent.
        val sent = resource(emptyList(), null)
        val received = crossIntent(sent)!!
        assertEquals(emptyList<SubtitleResource>(), received.resourceSubtitles)
        assertEquals(null, received.documents)
        assertEquals(sent, received)
    }
}
