/*
 * Handles the buttons of the logout confirmation dialog in the profile settings screen. Only the
 * positive button does anything: it checks for a usable network and, if one is found, shows the
 * progress bar, builds a logout body from the stored user id and token, and queues a logout call
 * whose answer goes to ProfileCallback with the view model. Without a network, it shows a short
 * toast instead. On both paths it attaches a CallbackAdapter to the view model's logoutResponse,
 * at most once while observers exist, tied to the fragment's view lifecycle.
 */
package app.fragments

import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import app.model2.UserInfoLogout
import app.dispatch.CallbackAdapter
import calraro.movies.streaming.R
import calraro.movies.streaming.ui.main.fragment.ProfileSettingsFragment

class ProfileLogoutListener(private val fragment: ProfileSettingsFragment) : DialogInterface.OnClickListener {
    override fun onClick(iDialog: DialogInterface?, i: Int) {
        // Negative and neutral buttons fall through with no action here.
        when (i) {
            DialogInterface.BUTTON_POSITIVE -> {
                val connectivityManager = fragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                // Online only when the active network reports cellular, Wi-Fi or Ethernet; no
                // active network gives null capabilities and counts as offline.
                val hasNetwork =
                    capabilities != null && (capabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_CELLULAR) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_ETHERNET))
                if (hasNetwork) {
                    val progressBar = fragment.requireView().findViewById<ProgressBar>(R.id.auth_progressBar)
                    // The spinner is shown only when a request is actually sent, so the offline
                    // path leaves it as it was.
                    progressBar.visibility = View.VISIBLE
                    val idPref = fragment.context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                    idPref.edit()
                    val userId = idPref.getInt("user_id", 0).toString()
                    val tokenPref = fragment.context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                    tokenPref.edit()
                    val token = tokenPref.getString("user_token", "")!!
                    // The same stored token is sent both inside the body and as a separate call
                    // argument.
                    val user = UserInfoLogout(userId, token)
                    val viewModel = fragment.viewModel
                    val profilePref = fragment.context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                    profilePref.edit()
                    val userToken = profilePref.getString("user_token", "")!!
                    val call = viewModel.apiService.logout("https://backend.example/api/logout", userToken, user)
                    call.enqueue(ProfileCallback(viewModel))
                } else {
                    Toast.makeText(fragment.context, "Problème de connexion", Toast.LENGTH_SHORT).show()
                }
                // Each confirmation click reaches this check, so the hasObservers guard stops a
                // second observer from being added while one is attached; because it is bound to
                // viewLifecycleOwner, it is removed when the view is destroyed.
                if (!fragment.viewModel.logoutResponse.hasObservers()) {
                    val observer = CallbackAdapter(fragment, 17)
                    fragment.viewModel.logoutResponse.observe(fragment.viewLifecycleOwner, observer)
                }
            }
        }
    }
}
