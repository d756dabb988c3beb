/*
 * Turns a needle image toward fixed destination coordinates from the user's position. onResume
 * checks coarse location permission: it shows a toast when a rationale is due, asks for the
 * permission with request code 34, or goes straight to requestLocation when already granted. A
 * grant, through onRequestPermissionsResult, also leads to requestLocation. requestLocation takes
 * the last known location or, when none is cached and the settings check passes, a current fix,
 * and hands it to updateUserLocation. That method stores the position and registers one
 * orientation-sensor listener, and each sensor event corrects the destination bearing by azimuth
 * and declination and animates the needle from needleDegree. onPause unregisters the listener, so
 * every resume runs the chain again.
 */
package calraro.movies.streaming.ui.authentification.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.GeomagneticField
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.Priority
import calraro.movies.streaming.R
import kotlin.math.roundToInt

class QiblaFragment : Fragment() {


    /**
     * Angle in degrees the needle was last animated to; each new animation starts here, and it
     * stays 0 until the first sensor event.
     */
    private var needleDegree: Float = 0F
    private lateinit var sensorManager: SensorManager
    /**
     * Assigned only in updateUserLocation, once an orientation sensor is found.
     */
    private lateinit var sensor: Sensor
    private lateinit var needleAnimation: RotateAnimation
    private var locationClient: FusedLocationProviderClient? = null
    /**
     * Read by the sensor listener, which is registered only after this is assigned, so the
     * listener never sees it uninitialized.
     */
    private lateinit var userLocation: Location
    @JvmField var pendingLocation: Location? = null
    /**
     * Set only in updateUserLocation, after sensorManager is assigned, so a non-null value here
     * means sensorManager is initialized. onPause relies on that.
     */
    private var sensorListener: SensorEventListener? = null

    companion object {
        const val NONE_CODE = 0
        private const val DEFAULT_VALUE = 0
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_qibla, container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Placeholder from needleDegree (0 at this point) to 0 that is never started here; the
        // sensor listener replaces it on each event.
        needleAnimation = RotateAnimation(needleDegree, DEFAULT_VALUE.toFloat(), Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onPause() {
        super.onPause()
        // Stops sensor updates while paused; clearing the field keeps a later pause from
        // unregistering it twice.
        sensorListener?.let { sensorManager.unregisterListener(it) }
        sensorListener = null
    }

    override fun onResume() {
        super.onResume()

        // A new client is made on each resume, before requestLocation can run from either path.
        locationClient = LocationServices.getFusedLocationProviderClient(requireActivity())

        // Only coarse permission is checked here, while requestLocation accepts either fine or
        // coarse.
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) {
            val shouldProvideRationale = ActivityCompat
                .shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)

            if (shouldProvideRationale) {
                Log.i("MainActivity", "Displaying permission rationale to provide additional context.")
                Toast.makeText(requireActivity(), "Location permission is needed for core functionality", Toast.LENGTH_LONG).show()

            } else {
                Log.i("MainActivity", "Requesting permission")
                // Request permission. It's possible this can be auto answered if device policy
                // sets the permission in a given state or the user denied the permission
                // previously and checked "Never ask again".
                // Asked through the fragment, so that the answer reaches onRequestPermissionsResult below.
                requestPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), 34)
            }
        } else {
            requestLocation()
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        Log.i("MainActivity", "onRequestPermissionResult")
        // Must match the code passed to requestPermissions in onResume; results for other codes
        // are ignored.
        if (requestCode == 34) {
            when {
                grantResults.isEmpty() -> {
                    // If user interaction was interrupted, the permission request
                    // is cancelled and you receive empty arrays.
                    Log.i("MainActivity", "User interaction was cancelled.")
                }
                // Only one permission was requested, so the first entry decides.
                grantResults[0] == PackageManager.PERMISSION_GRANTED -> {
                    requestLocation()
                }
                else -> {

                    Toast.makeText(requireActivity(), "Permission was denied", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Called from onResume and onRequestPermissionsResult, both after onResume has assigned
     * locationClient. Returns without doing anything when neither fine nor coarse permission is
     * held.
     */
    private fun requestLocation() {
        // Check permissions
        if (ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {

            return
        }
        // lastLocation yields null when the device has no cached fix, which sends control to the
        // settings check instead.
        locationClient?.lastLocation!!
            .addOnSuccessListener(requireActivity()) { location: Location? ->
                if (location != null) {
                    updateUserLocation(location.latitude, location.longitude)
                } else {
                    // With location on there is simply no fix yet, so a current one is asked for.
                    LocationServices.getSettingsClient(requireActivity())
                        .checkLocationSettings(LocationSettingsRequest.Builder().build())
                        .addOnSuccessListener(requireActivity()) {
                            // Asks for a single fix at balanced power accuracy with no
                            // cancellation token; a null fix is dropped, and the needle then stays
                            // where it is.
                            locationClient?.getCurrentLocation(Priority.PRIORITY_BALANCED_POWER_ACCURACY, null)
                                ?.addOnSuccessListener(requireActivity()) { fix: Location? ->
                                    if (fix != null) updateUserLocation(fix.latitude, fix.longitude)
                                }
                        }
                        .addOnFailureListener(requireActivity()) { e ->
                            if (e is ApiException) {
                                // Only these two status codes are handled; any other failure, or
                                // an exception that is not an ApiException, does nothing.
                                when (e.statusCode) {
                                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                                        pendingLocation = location
                                    }
                                    LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                                        Toast.makeText(
                                            requireActivity(),
                                            "Error",
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }
                                }
                            }
                        }
                }
            }
    }

    /**
     * Can run more than once: each call replaces the stored position and swaps the old listener
     * for a new one, so at most one listener is registered.
     */
    fun updateUserLocation(latitude: Double, longitude: Double) {
        userLocation = Location("User Location").apply {
            this.latitude = latitude
            this.longitude = longitude
        }

        sensorManager = activity?.getSystemService(Context.SENSOR_SERVICE) as SensorManager

        // When the device has no orientation sensor, nothing is registered and only the toast
        // below is shown.
        if (sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION) != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION)!!

            // Removes the listener from an earlier call before the new one is registered.
            sensorListener?.let { sensorManager.unregisterListener(it) }
            val listener = object : SensorEventListener {
                @SuppressLint("SetTextI18n")
                override fun onSensorChanged(event: SensorEvent?) {

                    // values[0] of the orientation sensor is the azimuth in degrees. Rounding
                    // keeps whole degrees, so 123.4 becomes 123 and 123.6 becomes 124.
                    val azimuth = event!!.values[0].roundToInt().toFloat()
                    val qiblaLocation = Location("Destination Location").apply {
                        setLatitude(21.3891)
                        setLongitude(39.8579)
                    }
                    // bearingTo gives degrees east of true north in the range -180 to 180.
                    var bearing = userLocation.bearingTo(qiblaLocation)

                    // Moves the bearing into 0 to 360, so -30 becomes 330.
                    if (bearing < 0) {
                        bearing += 360
                    }

                    // Altitude is never set on userLocation, so the field model is evaluated at 0
                    // metres for the current time.
                    val geomagneticField = GeomagneticField(
                        userLocation.latitude.toFloat(),
                        userLocation.longitude.toFloat(),
                        userLocation.altitude.toFloat(),
                        System.currentTimeMillis()
                    )

                    // The true heading is the magnetic azimuth plus the (east-positive) declination.
                    // For example, bearing 120, azimuth 90 and declination 2 give 120 - (90 + 2) =
                    // 28 degrees; bearing 10 with azimuth 200 and declination 0 gives -190, which
                    // becomes 170 after the shift below.
                    var direction = (bearing - (azimuth + geomagneticField.declination))

                    if (direction < 0) {
                        direction += 360f
                    }

                    Log.d("MainActivity", "Needle Degree : $needleDegree, Direction : $direction")

                    // Rotate the needle from the previous degree to the new direction
                    needleAnimation = RotateAnimation(
                        needleDegree,
                        direction,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f
                    )

                    // Keep the needle at its end position after the animation
                    needleAnimation.fillAfter = true

                    // Set how long the animation for the compass image will take place
                    needleAnimation.duration = 200

                    // Start animation of compass image
                    val qiblaCompass = view?.findViewById<ImageView>(R.id.ivQiblaDirection)
                    // The view can be null when it is not available; the safe call then skips
                    // the animation. RotateAnimation
                    // interpolates numerically, so a turn from 350 to 10 sweeps back through 340
                    // degrees.
                    qiblaCompass?.startAnimation(needleAnimation)

                    // Saved so the next event animates from this angle instead of jumping.
                    needleDegree = direction
                }

                override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
            }
            sensorListener = listener
            // Events arrive at the game rate; the listener stays registered until onPause or the
            // next updateUserLocation call.
            sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_GAME)
        } else {
            // Shown when getDefaultSensor finds no orientation sensor.
            Toast.makeText(context, "Capteur g\u00e9omagn\u00e9tique non disponile", Toast.LENGTH_LONG).show()
        }
    }

}
