/*
 * Hosts the profile-editing navigation graph in `fragment_container`. It answers the
 * authentication listener callbacks by navigating to the avatar list or popping back to the
 * previous destination. Any touch on the screen hides the soft keyboard. On creation it wires the
 * back arrow and loads the stored account image into a circular avatar.
 */
package calraro.movies.streaming.ui.main.activity

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.navigation.findNavController
import base.BaseActivity
import calraro.movies.streaming.R
import calraro.movies.streaming.ui.authentification.listener.AuthentificationListener
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou as SvgLoader

class ProfileActivity : BaseActivity(), AuthentificationListener {

    override fun goToAvatars() {
        // Navigation throws IllegalArgumentException if this action is not reachable from the
        // current destination.
        findNavController(R.id.fragment_container).navigate(R.id.action_navigation_edit_profile_to_navigation_list_images_profile)
    }

    /** Back from the edit screen to the settings list under it. */
    override fun goToMyAccount() {
        findNavController(R.id.fragment_container).popBackStack()
    }

    /** This host keeps no selected screen of its own: the settings list is the graph's start. */
    override fun setSettingsSelectedScreen() {}


    /**
     * On every touch, while any view holds focus, the keyboard is hidden. The event is then passed
     * on unchanged, so normal touch handling still runs.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (currentFocus != null) {
            val imm: InputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        }
        return super.dispatchTouchEvent(ev)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)

        val backProfile = findViewById<ImageView>(R.id.back_edit_profile)
        backProfile.setOnClickListener {
            onBackPressed()
        }


        // The SVG-capable Glide request builder, used here whatever the image format.
        val ic = SvgLoader.init().with(this).requestBuilder
        // With no stored image the load receives "", and the avatar view shows no loaded image.
        val userProfileImage = this.getSharedPreferences(
            "sharedPreferences",
            Context.MODE_PRIVATE
        )
            .getString("userAccountImage", "")!!

        // Circle-cropped to match the round avatar frame.
        ic.load(userProfileImage).circleCrop().into(findViewById<ImageView>(R.id.iv_profile_settings))
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
