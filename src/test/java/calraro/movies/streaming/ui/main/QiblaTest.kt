/*
 * Checks the qibla compass of the Quran menu without the server. The test places a last GPS fix in
 * Montréal, adds an orientation sensor and grants or denies coarse location. It then sends one
 * sensor reading and reads the needle's target angle from its RotateAnimation. Without a last fix,
 * it simulates a location update after the screen opens; without the sensor or the permission, it
 * expects a toast. Because the main looper is paused, idle() drains queued work twenty times over,
 * with short sleeps in between.
 */
package calraro.movies.streaming.ui.main

import android.Manifest
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import calraro.movies.streaming.R
import calraro.movies.streaming.ui.main.activity.QuranActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowToast

/** J46: the qibla compass, opened from the Quran menu, turns its needle toward Mecca from the device's last fix. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class QiblaTest {
    private val application = RuntimeEnvironment.getApplication()
    private val sensors = application.getSystemService(SensorManager::class.java)

    private fun idle() {
        // Twenty rounds of idling, each followed by a 10 ms sleep, give work started off the main
        // thread time to post back and run.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    }

    /** A fix in Montréal, where the declination is about 13 degrees west. */
    private val montreal = Location(LocationManager.GPS_PROVIDER).apply { latitude = 45.5017; longitude = -73.5673; time = System.currentTimeMillis() }

    /** The device has the given last fix. */
    private fun openQibla(lastFix: Location? = montreal): QuranActivity {
        // A null fix leaves the GPS provider with no last known location.
        shadowOf(application.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, lastFix)
        val activity = Robolectric.buildActivity(QuranActivity::class.java).setup().get()
        idle()
        // The menu container is forced visible here rather than waited for, so that the qibla
        // entry can be clicked.
        activity.findViewById<RelativeLayout>(R.id.relative_container).visibility = View.VISIBLE
        activity.findViewById<RelativeLayout>(R.id.qibla_container).performClick()
        idle()
        return activity
    }

    @Test
    fun theNeedlePointsToMeccaFromTheTrueHeading() {
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION))
        assertNeedleFromMontreal(openQibla())
    }

    @Test
    fun withoutALastFixTheCompassAsksForACurrentOne() {
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION))
        val activity = openQibla(lastFix = null)
        // The current fix arrives only now, after the screen is already open and waiting for one.
        shadowOf(application.getSystemService(LocationManager::class.java)).simulateLocation(montreal)
        idle()
        assertNeedleFromMontreal(activity)
    }

    private fun assertNeedleFromMontreal(activity: QuranActivity) {
        // Facing 40 degrees from magnetic north, about 27 from true north; Mecca lies at about 58.7 from true north.
        val event = SensorEventBuilder.newBuilder().setSensor(sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION)).setValues(floatArrayOf(40f, 0f, 0f)).build()
        shadowOf(sensors).sendSensorEventToListeners(event)
        val needle = activity.findViewById<ImageView>(R.id.ivQiblaDirection).animation as RotateAnimation
        // mToDegrees is the animation's private end angle, read by reflection because
        // RotateAnimation offers no public accessor for it. The expected 32.2 is roughly Mecca's
        // 58.7 minus a true heading near 27, and the 1.5 tolerance absorbs the rough declination.
        val to = RotateAnimation::class.java.getDeclaredField("mToDegrees").apply { isAccessible = true }.getFloat(needle)
        assertEquals(32.2f, to, 1.5f)
    }

    @Test
    fun aMissingSensorOrARefusedPermissionIsTold() {
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        // This test adds no orientation sensor, so the first opening can only report that the
        // sensor is missing.
        openQibla()
        assertEquals("Capteur géomagnétique non disponile", ShadowToast.getTextOfLatestToast())

        shadowOf(application).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = openQibla()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_COARSE_LOCATION), request.requestedPermissions.toList())
        // Robolectric only records the permission request, so the test answers it itself with a
        // denial.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        assertEquals("Permission was denied", ShadowToast.getTextOfLatestToast())
    }
}
