/*
 * Opens the Quran menu, taps the prayer-times entry and reads the day's times for the city held in
 * the preferences. It then checks two more paths: picking another city in the spinner reloads the
 * times and stores that city's key, and an unknown stored city ends in a server-error toast.
 */
package calraro.movies.streaming.ui.main

import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import calraro.movies.streaming.R
import calraro.movies.streaming.ServerTest
import calraro.movies.streaming.ui.main.activity.QuranActivity
import com.skydoves.powerspinner.PowerSpinnerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast

/** J45: the prayer-time screen, opened from the Quran menu, shows the day's times of the chosen city. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PrayerTimesTest : ServerTest() {

    private fun openPrayerTimes(): QuranActivity {
        val activity = Robolectric.buildActivity(QuranActivity::class.java).setup().get()
        // The entry is tapped only after the menu container is visible. The paused looper is then
        // idled so the work the click posts actually runs.
        until { activity.findViewById<RelativeLayout>(R.id.relative_container)?.visibility == View.VISIBLE }
        activity.findViewById<RelativeLayout>(R.id.prieres_container).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun text(activity: QuranActivity, id: Int) = activity.findViewById<TextView>(id)?.text?.toString()

    @Test
    fun theChosenCitysTimesAreShownAndTheCityKept() {
        val activity = openPrayerTimes()
        until { text(activity, R.id.fajr)?.isNotEmpty() == true }
        assertEquals("Paris", text(activity, R.id.city))
        assertEquals("06:45", text(activity, R.id.fajr))
        assertEquals("18:45", text(activity, R.id.isha))

        // Row 7 of the spinner is "Le Mans". The choice is saved under "ville" as the key
        // "le-mans", and its fajr time differs from the one shown for Paris.
        activity.findViewById<PowerSpinnerView>(R.id.powerSpinnerView).selectItemByIndex(7)
        until { text(activity, R.id.city) == "Le Mans" }
        assertEquals("le-mans", preferences().getString("ville", null))
        assertEquals("06:53", text(activity, R.id.fajr))
    }

    @Test
    fun anUnknownCityIsAServerProblem() {
        // Here "ville" holds a city key that the server does not know.
        preferences().edit().putString("ville", "Atlantis").apply()
        openPrayerTimes()
        until { ShadowToast.getLatestToast() != null }
        assertEquals("Problème serveur", ShadowToast.getTextOfLatestToast())
    }
}
