/*
 * Turns one click into the action chosen by kind, casting target to the screen or profile that
 * kind expects. Kinds 1, 2 and 5 follow the same steps. Each checks the network, reads the form
 * fields and shows the screen's progress bar. It then enqueues a call through the view model's
 * ApiService, and the callback posts the reply into a LiveData. The other kinds act at once on
 * their activity or navigate.
 */
package app.ui.click

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import app.dispatch.CallbackAdapter
import app.model2.AddProfile
import app.model2.ProfileUser
import app.model2.UserInfoLogin
import app.model2.UserInfoRegister
import app.remote.ResourceDetailCallback
import app.surah.remote.AuthenticationCallback
import app.surah.remote.LiveDataCallback
import calraro.movies.streaming.R
import calraro.movies.streaming.ui.authentification.activity.AuthentificationActivity
import calraro.movies.streaming.ui.authentification.fragment.AddProfileFragment
import calraro.movies.streaming.ui.authentification.fragment.AuthentificationFragment
import calraro.movies.streaming.ui.authentification.fragment.SubscriptionFragment
import calraro.movies.streaming.ui.main.activity.AudioPlayerRessourceActivity
import calraro.movies.streaming.ui.main.activity.WebviewActivity

/**
 * Click listener of the account screens and of two players; [kind] selects what [target] is and what the
 * click does: 0 back from the account screens, 1 add a profile, 2 log in, 5 register, 7 next podcast,
 * 11 leave the quiz, 12 edit a profile.
 */
class ClickHandler(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        // Each cast throws ClassCastException if target is not the type its kind expects. A kind
        // with no branch does nothing.
        when (kind) {
            0 -> (target as AuthentificationActivity).onBackPressed()
            1 -> {
                val fragment = target as AddProfileFragment
                // When offline, a toast replaces the call and the progress bar stays hidden.
                // Returning the Unit of toast ends onClick.
                if (!isConnected(fragment.requireContext())) return toast(fragment.context, "Problème de connexion")
                val preferences = fragment.requireContext().getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                val name = fragment.requireView().findViewById<EditText>(R.id.et_name).text.toString()
                fragment.requireView().findViewById<ProgressBar>(R.id.add_profile_progressBar).visibility = View.VISIBLE
                val viewModel = fragment.profileViewModel
                // Missing preferences fall back to their defaults: the token to an empty string,
                // and the user id to 0, sent as text.
                viewModel.apiService.addProfile("https://streaming.example/api/addProfile", preferences.getString("user_token", ""),
                    AddProfile(preferences.getInt("user_id", 0).toString(), fragment.pendingName, name, fragment.avatarFileName)
                ).enqueue(ResourceDetailCallback(viewModel))
                // The observer is added only while none is registered, so repeated clicks do not
                // stack CallbackAdapter observers that would each handle the same reply. It is
                // tied to the fragment's view lifecycle and goes away with the view.
                if (!viewModel.resourceDetail.hasObservers()) {
                    viewModel.resourceDetail.observe(fragment.viewLifecycleOwner, CallbackAdapter(fragment, 9))
                }
            }
            2 -> {
                val fragment = target as AuthentificationFragment
                if (!isConnected(fragment.requireContext())) return toast(fragment.context, "Problème de connexion")
                val preferences = fragment.requireContext().getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                val email = fragment.requireView().findViewById<EditText>(R.id.et_mail).text.toString()
                val password = fragment.requireView().findViewById<EditText>(R.id.et_pass).text.toString()
                fragment.requireView().findViewById<ProgressBar>(R.id.auth_progressBar).visibility = View.VISIBLE
                val viewModel = fragment.authViewModel
                // The !! holds because getString returns its non-null default when firebase_id is
                // absent. AuthenticationCallback routes the reply to profileData or
                // profileTypesData.
                viewModel.apiService.login("https://backend.example/api/authentication",
                    UserInfoLogin(email, password, preferences.getString("firebase_id", "")!!)
                ).enqueue(AuthenticationCallback(viewModel))
            }
            5 -> {
                val fragment = target as SubscriptionFragment
                if (!isConnected(fragment.requireContext())) return toast(fragment.context, "Problème de connexion")
                val view = fragment.requireView()
                fragment.requireView().findViewById<ProgressBar>(R.id.sub_progressBar).visibility = View.VISIBLE
                val viewModel = fragment.profileViewModel
                // The four fields are passed by position, so their order must match
                // UserInfoRegister's parameters. The reply reaches subscriptionResponse as the
                // body on a 200 and as null otherwise.
                viewModel.apiService.register("https://backend.example/api/register", UserInfoRegister(
                    view.findViewById<EditText>(R.id.et_mail).text.toString(),
                    view.findViewById<EditText>(R.id.et_nom).text.toString(),
                    view.findViewById<EditText>(R.id.et_prenom).text.toString(),
                    view.findViewById<EditText>(R.id.et_phone).text.toString())
                ).enqueue(LiveDataCallback(viewModel.subscriptionResponse))
            }
            7 -> (target as AudioPlayerRessourceActivity).playNextResource()
            11 -> (target as WebviewActivity).finish()
            12 -> {
                val profile = target as ProfileUser
                // The edit screen receives the profile's picture path, name, type id and id. A
                // profile with no type sends a null idProfileType.
                Navigation.findNavController(v).navigate(R.id.action_navigation_profile_settings_to_navigation_edit_profile, bundleOf(
                    "profileImage" to profile.avatarPicturePath, "profileTitle" to profile.name,
                    "idProfileType" to profile.type?.id, "idProfile" to profile.id))
            }
        }
    }

    /** Online only with a cellular, Wi-Fi or Ethernet transport, as everywhere in the app. */
    private fun isConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or no capabilities for it, counts as offline.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        // A network whose only transport is some other kind, such as Bluetooth, counts as offline.
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    }

    /**
     * Shows a short toast. In this class it carries only the offline message.
     */
    private fun toast(context: Context?, message: String) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
