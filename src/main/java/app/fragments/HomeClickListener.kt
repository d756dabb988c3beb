/*
 * Handles clicks on the home screen. Action 0 switches the user's profile: it checks for a usable
 * network, reads the stored ids and token, and queues a switchProfile call whose answer goes to
 * TertiaryCallback with the fragment's view model. Without a network, it shows a short toast
 * instead. On both paths it ensures that a ProfileObserver watches the view model's watchSession.
 * Any other action value hides the fragment's bottom sheet.
 */
package app.fragments

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.Toast
import app.remote.TertiaryCallback
import app.fragments.ProfileObserver
import app.model2.SwitchProfile
import calraro.movies.streaming.ui.main.fragment.DynamicHomeFragment

class HomeClickListener(private val fragment: DynamicHomeFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val connectivityManager =
                    fragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                // Online only when the active network reports cellular, Wi-Fi or Ethernet; with no
                // active network the capabilities are null and the result is false, and other
                // transports on their own count as offline.
                val hasNetwork = capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || capabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_WIFI
                ) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                if (hasNetwork) {
                    val sharedPreferences =
                        fragment.context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                    sharedPreferences.edit()
                    // The profile id goes in the request body; a missing key falls back to 0, sent
                    // as "0".
                    val userId = sharedPreferences.getInt("user_id", 0).toString()
                    val user = SwitchProfile(userId)
                    val viewModel = fragment.viewModel
                    val profilePref =
                        fragment.context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                    profilePref.edit()
                    // When the key is absent, getString returns the given default rather than
                    // null.
                    val userToken = profilePref.getString("user_token", "")!!
                    val profilePref2 =
                        fragment.context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                    profilePref2.edit()
                    // The account id, a separate key from user_id, is placed in the URL path,
                    // while the token travels as its own argument.
                    val id = profilePref2.getInt("user_id_account", 0).toString()
                    val call = viewModel.apiService.switchProfile("https://backend.example/api/switchProfileType/$id", userToken, user)
                    // The call runs asynchronously, and its outcome reaches the view model through
                    // TertiaryCallback rather than this listener.
                    call.enqueue(TertiaryCallback(viewModel))
                } else {
                    Toast.makeText(fragment.context, "Problème de connexion", Toast.LENGTH_SHORT).show()
                }
                // Registered on both branches and tied to the view lifecycle, so observation stops
                // when the view is destroyed. Each home answer builds a new listener, so the observer is
                // added only while the session has none.
                if (!fragment.viewModel.watchSession.hasObservers()) {
                    fragment.viewModel.watchSession.observe(fragment.viewLifecycleOwner, ProfileObserver(fragment, 2))
                }
            }
            else -> fragment.hideBottomSheet()
        }
    }
}
