/*
 * Hosts the authentication screens: it inflates the layout, wires the back icon, loads the stored
 * logo into the header, and carries out the navigation and toolbar requests its fragments send
 * through AuthentificationListener. While a view holds focus, each touch first closes the soft
 * keyboard and is then passed on as usual.
 */
package calraro.movies.streaming.ui.authentification.activity

import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import app.ui.click.ClickHandler
import calraro.movies.streaming.R
import calraro.movies.streaming.ui.authentification.listener.AuthentificationListener

class AuthentificationActivity() : AppCompatActivity(), AuthentificationListener {
    /**
     * Runs before any child view receives the event; the keyboard is closed only when something
     * has focus, and the event always continues to super, so taps still reach their targets.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (currentFocus != null) {
            val imm: InputMethodManager =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(currentFocus!!.windowToken, DEFAULT_FLAG)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun goToAvatars() {
        // Navigates inside the nav_host_auth graph by action id, so the action must be reachable
        // from the destination that is current when this is called.
        findNavController(R.id.nav_host_auth).navigate(R.id.action_navigation_edit_profile_to_navigation_list_images_profile)
    }

    /** Back from the edit screen to the settings reached from the profile chooser. */
    override fun goToMyAccount() {
        findNavController(R.id.nav_host_auth).popBackStack()
    }

    /** This host keeps no selected screen of its own: the settings are one destination of its graph. */
    override fun setSettingsSelectedScreen() {}

    override fun hideToolbar() {
        // GONE rather than INVISIBLE, so the toolbar also gives up its space in the layout.
        findViewById<RelativeLayout>(R.id.auth_toolbar).visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authentification)

        findViewById<ImageView>(R.id.ic_back).setOnClickListener(ClickHandler(this,DEFAULT_FLAG))
        val requestManager = Glide.with(this)
        val sharedPreference: SharedPreferences = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        var editor: SharedPreferences.Editor = sharedPreference.edit()
        // The logo address comes from the sharedPreferences file the fragments also read; Glide
        // then loads it asynchronously, centre-cropped into main_logo.
        var url = sharedPreference.getString("app_logo", "")!!
        val requestBuilderTextDrawable: RequestBuilder<Drawable> = requestManager.load(url)
        requestBuilderTextDrawable.centerCrop().into(findViewById<ImageView>(R.id.main_logo))
    }

    companion object {
        /**
         * Passed as the flags argument of hideSoftInputFromWindow and as the second argument of
         * the back icon's ClickHandler.
         */
        const val DEFAULT_FLAG = 0
    }
}
