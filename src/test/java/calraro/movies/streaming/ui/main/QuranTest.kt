/*
 * Runs the Quran screen against the test server. Opening the holy-book entry of the menu fills the
 * surah list with two surahs, and the search field narrows that list. A tapped surah shows its
 * seven verses with translation and coloured tajweed, and a chosen reciter changes the audio URLs
 * of the verse player. The data arrives asynchronously and the looper is paused, so each test
 * waits on adapter item counts. Choices are read back from the "sharedPreferences" file.
 */
package calraro.movies.streaming.ui.main

import android.content.Context
import android.graphics.Color
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import calraro.movies.streaming.R
import calraro.movies.streaming.ServerTest
import calraro.movies.streaming.ui.authentification.fragment.AyahFragment
import calraro.movies.streaming.ui.main.activity.QuranActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** J41 to J43: the Quran menu caches the surahs, the list shows and filters them, a surah opens with its verses. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class QuranTest : ServerTest() {

    private fun surahList(activity: QuranActivity): RecyclerView? = activity.findViewById(R.id.rv_surah)

    private fun openList(): QuranActivity {
        val activity = Robolectric.buildActivity(QuranActivity::class.java).setup().get()
        until { activity.findViewById<RelativeLayout>(R.id.relative_container)?.visibility == View.VISIBLE }
        activity.findViewById<RelativeLayout>(R.id.moshaf_container).performClick()
        // Two is the number of surahs the server offers, and every test relies on openList
        // returning only after both have arrived.
        until { surahList(activity)?.adapter?.itemCount == 2 }
        return activity
    }

    @Test
    fun theMenuCachesTheSurahsAndTheListShowsThem() {
        val activity = openList()
        val list = surahList(activity)!!
        assertEquals(2, list.adapter!!.itemCount)
        // A RecyclerView has rows as children only after layout, so getChildAt(0) needs this call
        // first.
        list.laidOut(1920)
        assertEquals("Al-Faatiha", list.getChildAt(0).findViewById<TextView>(R.id.name_surah).text.toString())
        // The second text line joins the verse count with the revelation type: 7 and Meccan for
        // Al-Faatiha.
        assertEquals("7 (Meccan)", list.getChildAt(0).findViewById<TextView>(R.id.nb_surah).text.toString())
    }

    @Test
    fun theSearchKeepsTheSurahsWhoseNameStartsWithIt() {
        val activity = openList()
        // Of the two surahs, only one has a name starting with "al-i".
        activity.findViewById<EditText>(R.id.search).setText("al-i")
        until { surahList(activity)?.adapter?.itemCount == 1 }
        assertEquals(1, surahList(activity)!!.adapter!!.itemCount)
    }

    @Test
    fun aSurahOpensWithItsArabicVersesAndTheirTranslation() {
        val activity = openList()
        val list = surahList(activity)!!
        list.laidOut(1920)
        list.getChildAt(0).performClick()
        until { activity.findViewById<RecyclerView>(R.id.rv_ayah)?.adapter?.itemCount == 7 }

        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        // The tapped surah's id is stored as the string "1", not as an int.
        assertEquals("1", preferences.getString("id_surah", null))
        val verses = activity.findViewById<RecyclerView>(R.id.rv_ayah)
        assertEquals(7, verses.adapter!!.itemCount)
        // The lambda lays the list out again on every read, so child 2, the third verse, reflects
        // its latest binding.
        val row = { verses.laidOut(1920); verses.getChildAt(2) }
        until { row().findViewById<TextView>(R.id.english_ayah).text.toString() == "3. Sourate 1, verset 3" }
        assertEquals("3. Sourate 1, verset 3", row().findViewById<TextView>(R.id.english_ayah).text.toString())
        // The tajweed markup is dropped and its letter coloured.
        val verse = row().findViewById<TextView>(R.id.arabe_ayah).text as Spanned
        // The displayed text keeps only the letters and the verse number, with the markup removed,
        // and its first character carries exactly one colour span.
        assertEquals("سُورَةُ الفاتحة 3", verse.toString())
        assertEquals(Color.parseColor("#537FFF"), verse.getSpans(0, 1, ForegroundColorSpan::class.java).single().foregroundColor)
    }

    @Test
    fun theChosenReciterIsHeardInTheNextReading() {
        val activity = openList()
        val list = surahList(activity)!!
        list.laidOut(1920)
        list.getChildAt(0).performClick()
        until { activity.findViewById<RecyclerView>(R.id.rv_ayah)?.adapter?.itemCount == 7 }
        activity.findViewById<LinearLayout>(R.id.container_audio).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val reciters = activity.findViewById<RecyclerView>(R.id.rv_speaker)
        // Twenty reciters are listed. Tapping row 4 stores its index as sharedSpeaker and its
        // identifier as sharedSpeakerName.
        assertEquals(20, reciters.adapter!!.itemCount)
        reciters.laidOut(1920)
        reciters.getChildAt(4).performClick()
        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        assertEquals(4, preferences.getInt("sharedSpeaker", 0))
        assertEquals("ar.alafasy", preferences.getString("sharedSpeakerName", null))

        until { activity.findViewById<RecyclerView>(R.id.rv_ayah)?.adapter?.itemCount == 7 }
        // The reading fragment is the first child of the navigation host's primary fragment. Its
        // player must hold one item per verse, seven here, before the URI is checked.
        val reading = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments[0] as AyahFragment
        until { reading.exoPlayer?.mediaItemCount == 7 }
        assertTrue(reading.exoPlayer!!.getMediaItemAt(0).localConfiguration!!.uri.toString().contains("/ar.alafasy/"))
    }
}
