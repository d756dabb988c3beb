/*
 * Acts as the launch screen. It stores any notification payload from the launch intent, records
 * whether the display is tablet-sized, and decides which activity opens next. onCreate copies the
 * extras into the five string fields, and routeToNextScreen reads them, so onCreate must run
 * before routing. A non-empty type sends the user straight to the target of the notification.
 * Otherwise, the first-login, logged-in and connectivity state choose between the walkthrough,
 * authentication, main and offline screens. onResume measures the screen, then starts a
 * three-second bounce animation whose listener receives this activity.
 */
package calraro.movies.streaming.ui.splash.activity

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences.Editor
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_ETHERNET
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.WindowManager
import android.view.animation.BounceInterpolator
import androidx.appcompat.app.AppCompatActivity
import listener.SplashAnimatorListener
import calraro.movies.streaming.R
import calraro.movies.streaming.ui.authentification.activity.AuthentificationActivity
import calraro.movies.streaming.ui.main.activity.DetailSerieActivity
import calraro.movies.streaming.ui.main.activity.MainActivity
import calraro.movies.streaming.ui.main.activity.OfflineActivity
import calraro.movies.streaming.ui.main.activity.VideoPlayerResourceActivity
import calraro.movies.streaming.ui.walkthrough.activity.WalkthroughActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import walkthrough.WalkthroughViewModel

class SplashActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Koin provides this view model lazily, scoped to the activity.
     */
    val repository: WalkthroughViewModel by viewModel()


       /**
        * These fields hold the notification payload. An empty string means the key was absent, and
        * an empty type selects the normal launch path in routeToNextScreen.
        */
       var collectionId = ""
       var resourceId = ""
       var type = ""
       var title = ""
       var body = ""
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
     
        setContentView(R.layout.activity_splash)
        // Any extras at all mark is_new_notification as "true", even when none of the five keys
        // below is present.
        if (intent.extras != null) {
            val editor: Editor = this.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).edit()
            editor.putString("is_new_notification", "true").apply()
            // Each key is copied only when present, so a missing key leaves its field as an empty
            // string.
            if (intent.extras!!.getString("collectionId") != null){
                collectionId = intent.extras!!.getString("collectionId")!!
            }
            if (intent.extras!!.getString("type") != null){
                type = intent.extras!!.getString("type")!!
            }
            if (intent.extras!!.getString("resourceId") != null){
                resourceId = intent.extras!!.getString("resourceId")!!
            }
            if (intent.extras!!.getString("title") != null){
                title = intent.extras!!.getString("title")!!
            }
            if (intent.extras!!.getString("body") != null){
                body = intent.extras!!.getString("body")!!
            }
        }

    }

    fun routeToNextScreen() {
        if (type.isNotEmpty()) {
            // type must match exactly. For example, "collection" opens the series detail,
            // "resource" opens the player, and any other non-empty value opens MainActivity
            // carrying the title and body.
            val intent = when (type) {
                "collection" -> {
                    Intent(this, DetailSerieActivity::class.java).apply {
                        // collectionId must be a decimal integer string. For example, "42" becomes
                        // 42, while "" or "abc" makes toInt() throw NumberFormatException.
                        putExtra("id_collection",collectionId.toInt())
                    }
                }
                "resource" -> {
                    Intent(this, VideoPlayerResourceActivity::class.java).apply {
                        putExtra("from_notification", true)
                        putExtra("id_collection", collectionId.toInt())
                        // resourceId is parsed the same way as collectionId, so both must be
                        // numeric for a "resource" notification.
                        putExtra("id_resource", resourceId.toInt())
                    }
                }
                else -> {
                    Intent(this, MainActivity::class.java).apply {
                        putExtra("title_notification",title)
                        putExtra("body_notification",body)
                    }
                }
            }
            // CLEAR_TOP removes any activities above an existing instance of the target in the
            // task. finish() then takes the splash out of the back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()

        }else{
            var sharedPreferences = this.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
            var editor = sharedPreferences.edit()
            // A missing is_first_login reads as "true". On that first run, the flag is set to
            // "false" before the walkthrough opens, so the next launch skips it.
            val isFirstLogin = sharedPreferences.getString("is_first_login", "true")!!
            val intent: Intent
            if (isFirstLogin == "true") {
                sharedPreferences = this.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                editor = sharedPreferences.edit()
                editor.putString("is_first_login", "false").apply()
                intent = Intent(this, WalkthroughActivity::class.java)
            } else {
                sharedPreferences = this.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                editor = sharedPreferences.edit()
                // A missing is_logged reads as "false", so a user without that key is treated as
                // logged out.
                val isLogged = sharedPreferences.getString("is_logged", "false")!!
                if (isLogged == "false") {
                    val connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val network = connectivityManager.activeNetwork
                    val capabilities = connectivityManager.getNetworkCapabilities(network)
                    val internet = capabilities != null &&
                            (capabilities.hasTransport(TRANSPORT_CELLULAR) ||
                                    capabilities.hasTransport(TRANSPORT_WIFI) ||
                                    capabilities.hasTransport(TRANSPORT_ETHERNET))
                    intent = if (internet) {
                        Intent(this, AuthentificationActivity::class.java)
                    } else {
                        sharedPreferences = this.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                        editor = sharedPreferences.edit()
                        val user_id = sharedPreferences.getInt("user_id", 0)
                        // If the user is offline and logged out, a stored user_id other than 0
                        // still opens OfflineActivity. For example, user_id 15 leads to the
                        // offline screen, while 0 or a missing id leads to authentication.
                        if (user_id != 0) {
                            Intent(this, OfflineActivity::class.java)
                        }else{
                            Intent(this, AuthentificationActivity::class.java)
                        }
                    }
                } else {
                    // Si connecté
                    val connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val network = connectivityManager.activeNetwork
                    val capabilities = connectivityManager.getNetworkCapabilities(network)
                    val internet = capabilities != null &&
                            (capabilities.hasTransport(TRANSPORT_CELLULAR) ||
                                    capabilities.hasTransport(TRANSPORT_WIFI) ||
                                    capabilities.hasTransport(TRANSPORT_ETHERNET))

                    // A logged-in user goes to MainActivity when a cellular, Wi-Fi or Ethernet
                    // transport is active, and to OfflineActivity otherwise.
                    intent = if (internet) {
                        Intent(this, MainActivity::class.java)
                    } else {
                        Intent(this, OfflineActivity::class.java)
                    }
                }
            }
            startActivity(intent)
            finish()
        }

    }

    override fun onResume() {
        super.onResume()

        val dm = DisplayMetrics()
        (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(dm);
        // Physical size is pixels divided by dpi on each axis. For example, 1080×2400 px at 400
        // dpi gives 2.7 and 6.0 inches, a diagonal of about 6.58: a phone, so is_tablet becomes
        // "false"; tablets start at 7 inches.
        val y = dm.heightPixels / dm.ydpi;
        val x = dm.widthPixels / dm.xdpi;
        // The sum of squares is computed as a Float and widened to Double only for Math.sqrt.
        val screenInches = Math.sqrt((y * y + x * x).toDouble())
        if (screenInches >= 7.0) { //inches
            // is_tablet is rewritten on every onResume, so the stored value follows the current
            // display's metrics.
            val editor: Editor = this.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).edit()
            editor.putString("is_tablet", "true").apply()
        } else {
            val editor: Editor = this.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).edit()
            editor.putString("is_tablet", "false").apply()
        }


        // Animations
        val v = ValueAnimator.ofFloat(0f, 1f)
        // BounceInterpolator makes the value reach 1 and then rebound several times before it
        // settles at the end.
        v.interpolator = BounceInterpolator()
        // The duration is in milliseconds, so the animation runs for three seconds.
        v.duration = 3000
        // The listener receives this activity, so it can act on it when the animator reports its
        // events.
        v.addListener(SplashAnimatorListener(this))
        v.start()
    }

}
