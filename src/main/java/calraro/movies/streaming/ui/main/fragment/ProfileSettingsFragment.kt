/*
 * Builds the profile settings screen: it fills the name, postal code, email and avatar from the
 * view model, and it wires the logout, reset, info and notification controls. onViewCreated clears
 * the stored avatar choice, reads the user id and token from the shared "sharedPreferences" file,
 * and requests the profile details only when a cellular, Wi-Fi or Ethernet transport is active.
 * Results come back through two LiveData streams that are observed with the view's lifecycle. The
 * notification icon starts from the stored "is_notification_enabled" string, and clicks are handed
 * to a listener.
 */
package calraro.movies.streaming.ui.main.fragment

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences.Editor
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_ETHERNET
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.squareup.picasso.Picasso
import calraro.movies.streaming.R
import app.ui.listeners.MultiClickListener
import app.ui.listeners.ProfileClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.surah.remote.ProfileViewModel

class ProfileSettingsFragment : Fragment() {
    /** Looks a view of this screen up by id, under the name the listeners call. */
    fun <T : android.view.View> `_$_findCachedViewById`(id: Int): T = requireView().findViewById(id)
    /**
     * This gives the same lookup as the helper above. requireView() throws IllegalStateException
     * when the fragment has no view, so these helpers fail if they are called before onCreateView
     * or after onDestroyView.
     */
    fun <T : android.view.View> findCachedView(id: Int): T = requireView().findViewById(id)
    fun <T : android.view.View> findCachedViewById(id: Int): T = requireView().findViewById(id)


    companion object {
        // This value is passed as the Toast duration, and 0 is the value of Toast.LENGTH_SHORT.
        const val DEFAULT_FLAG = 0
    }

    /**
     * Koin resolves this lazily on first access, with the view model scoped to this fragment.
     */
    val viewModel: ProfileViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_profile_settings, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so info_reset is hidden again each time the fragment becomes
        // visible.
        requireView().findViewById<TextView>(R.id.info_reset).visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Asks to confirm, then logs the account out.
        view.findViewById<TextView>(R.id.btn_deconnecter).setOnClickListener(ProfileClickListener(this, 10))

        view.findViewById<ImageView>(R.id.back_edit_profile).setOnClickListener {
            // This pops the activity's back stack, so the screen that was shown before this
            // fragment comes back.
            requireActivity().supportFragmentManager.popBackStack()
        }

        view.findViewById<TextView>(R.id.reset_session).setOnClickListener(MultiClickListener(this, 12))
        view.findViewById<ImageView>(R.id.iv_info).setOnClickListener {
            // DEFAULT_FLAG makes this a short toast.
            android.widget.Toast.makeText(this.requireContext(), "En réinitialisant votre passe, vous perdez l'accès à vos informations actuelles.", DEFAULT_FLAG).show()
        }
        var sharedPreferences = this.context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        var  editor = sharedPreferences.edit()
        // Each time the view is created, avatar_choose is reset to an empty string, whatever was
        // stored before.
        editor.putString("avatar_choose","").apply()
        sharedPreferences = context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        editor = sharedPreferences.edit()
        // A missing user_id reads as 0, which is sent as the string "0".
        val user_id = sharedPreferences.getInt("user_id", 0).toString()
        val connectivityManager = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        // A null capabilities value means there is no active network, so internet is false. The
        // device counts as online only when the network has a cellular, Wi-Fi or Ethernet
        // transport.
        val internet = capabilities != null &&
                (capabilities.hasTransport(TRANSPORT_CELLULAR) ||
                        capabilities.hasTransport(TRANSPORT_WIFI) ||
                        capabilities.hasTransport(TRANSPORT_ETHERNET))
        if (internet){
            // The progress bar is shown and the form is hidden before the profile request is sent.
            requireView().findViewById<ProgressBar>(R.id.auth_progressBar).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.main_container).visibility = View.GONE
            val sharedPreferences = context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
            val sharedPreferenceEditor: Editor  = sharedPreferences.edit()
            // A missing token reads as an empty string, so the !! below never meets null from this
            // default.
            val token = sharedPreferences.getString("user_token", "")
            viewModel.getlistDetails(token!!, user_id)

        }else{
            // Offline, no request is made, so the fields keep their layout defaults.
            android.widget.Toast.makeText(this.requireContext(), "Problème de connexion", DEFAULT_FLAG).show()
        }

        // Bound to viewLifecycleOwner so updates stop once the view is destroyed. A null result
        // leaves the fields as they are.
        // The profile grid, then the legal texts, from the same answer.
        viewModel.usersDetails.observe(viewLifecycleOwner, l0.b_2(this, 13))
        // Each non-null result overwrites the three text fields. edit_numero receives
        // result.code_postal.
        viewModel.resultLiveData.observe(viewLifecycleOwner, Observer{ result ->
             if (result != null) {
                requireView().findViewById<EditText>(R.id.edit_nom).setText(result.nom)
                requireView().findViewById<EditText>(R.id.edit_numero).setText(result.code_postal)
                requireView().findViewById<EditText>(R.id.edit_email).setText(result.email)


                if (result.source != null){
                       // Picasso shows R.drawable.avatar until the image at result.source has
                       // loaded into img_user.
                       Picasso.get().load(result.source!!).placeholder(R.drawable.avatar).into(requireView().findViewById<ImageView>(R.id.img_user))
                }
                }
            })
        val sharedPreference =  context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        val editor1 = sharedPreference.edit()
        // The flag is stored as a string and defaults to "true", so a user who never set it sees
        // the checked icon. Any value other than exactly "true" shows the unchecked icon.
        val notifIs = sharedPreference.getString("is_notification_enabled", "true")!!
        if (notifIs == "true") {
            view.findViewById<ImageView>(R.id.iv_notifs).setImageResource(R.drawable.radio_checked_green)
        }else{
            view.findViewById<ImageView>(R.id.iv_notifs).setImageResource(R.drawable.radio_green_unchecked)

        }
        // Each click changes the icon and the stored value together, so the two stay in step.
        // The toggle also tells the server this device's choice (ClickHandler2 18).
        view.findViewById<ImageView>(R.id.iv_notifs).setOnClickListener(app.ui.listeners.ClickHandler2(this, 18))


    }


}
