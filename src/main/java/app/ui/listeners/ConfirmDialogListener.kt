/*
 * Acts on the positive button of three confirmation dialogs, chosen by id: 0 deletes the profile
 * shown in EditProfileFragment, 1 opens ProfileActivity from MainActivity, and any other id resets
 * the session counter from ProfileSettingsFragment. Both network branches check for a usable
 * connection, show a progress bar, send the request with the stored user token and pass the
 * response to a callback that fills a view-model LiveData. The listener then observes that
 * LiveData with a handler bound to the fragment, so the result reaches the screen through the view
 * model rather than through this class.
 */
package app.ui.listeners

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import app.dispatch.CallbackDispatcher
import app.remote.SecondResourceDetailCallback
import app.surah.remote.RestartSessionCallback
import app.tasks.ResultHandler2
import calraro.movies.streaming.R
import calraro.movies.streaming.ui.authentification.fragment.EditProfileFragment
import calraro.movies.streaming.ui.main.activity.MainActivity
import calraro.movies.streaming.ui.main.activity.ProfileActivity
import calraro.movies.streaming.ui.main.fragment.ProfileSettingsFragment

// id selects which screen's confirmation dialog this listener handles
class ConfirmDialogListener(val target: Any, val id: Int) : DialogInterface.OnClickListener {


    /**
     * Any button other than positive passes through every branch without effect.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when(id){
            0 -> {
                // The cast throws ClassCastException if target is not the screen that this id
                // expects.
                val fragment = target as EditProfileFragment
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    val connMgr = fragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val networkInfo: NetworkCapabilities? = connMgr.getNetworkCapabilities(connMgr.activeNetwork)
                    // A missing active network, or one with no cellular, Wi-Fi or Ethernet
                    // transport, counts as offline, and only a toast is shown.
                    if (networkInfo == null || !(networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || networkInfo.hasTransport(
                            NetworkCapabilities.TRANSPORT_WIFI) || networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                    ) {
                        Toast.makeText(fragment.context, "Problème de connexion", Toast.LENGTH_SHORT).show()
                    } else {
                        fragment.requireView().findViewById<ProgressBar>(R.id.edit_profile_progressBar).visibility = View.VISIBLE
                        val viewModel = fragment.viewModel
                        // The token is read from the private "sharedPreferences" file under
                        // "user_token" and sent with the request.
                        val token = fragment.context!!.getSharedPreferences("sharedPreferences",
                            Context.MODE_PRIVATE).getString("user_token", "")!!
                        viewModel.apiService.deleteProfile("https://app-backend.example/api/deleteProfile/"+fragment.profileId, token)
                            .enqueue(
                                SecondResourceDetailCallback(viewModel)
                            )
                    }
                    // This runs even when the offline branch ran. removeObservers first drops
                    // every observer this view lifecycle owner holds on the LiveData, so repeated
                    // confirmations do not stack handlers.
                    fragment.viewModel.mThirdResourceDetail.removeObservers(fragment.viewLifecycleOwner)
                    fragment.viewModel.mThirdResourceDetail.observe(
                        fragment.viewLifecycleOwner,
                        CallbackDispatcher(fragment, 11)

                    )
                }

            }
            1 -> {
                val activity = target as MainActivity
                if(which == DialogInterface.BUTTON_POSITIVE){
                    activity.startActivity(Intent(activity, ProfileActivity::class.java))
                }
            }
            else -> {
                // Any id other than 0 or 1 lands here, so an unknown id is handled as the
                // session-reset screen.
                val fragment = target as ProfileSettingsFragment
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    val connMgr = fragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val networkInfo: NetworkCapabilities? = connMgr.getNetworkCapabilities(connMgr.activeNetwork)
                    if (networkInfo == null || !(networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || networkInfo.hasTransport(
                            NetworkCapabilities.TRANSPORT_WIFI) || networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                    ) {
                        Toast.makeText(fragment.context, "Problème de connexion", Toast.LENGTH_SHORT).show()
                    } else {
                        fragment.requireView().findViewById<ProgressBar>(R.id.auth_progressBar).visibility = View.VISIBLE
                        val viewModel = fragment.viewModel
                        val token = fragment.context!!.getSharedPreferences("sharedPreferences",
                            Context.MODE_PRIVATE).getString("user_token", "")!!
                        // The user id is read as an Int, 0 when absent, and sent as a string.
                        val userId = fragment.context!!.getSharedPreferences("sharedPreferences",
                            Context.MODE_PRIVATE).getInt("user_id", 0)
                        viewModel.apiService.resetSession("https://app-backend.example/api/restartSessionCounter", token, userId.toString())
                            .enqueue(
                                RestartSessionCallback(viewModel)
                            )
                    }
                    // Same pattern as the profile-deletion branch, with ResultHandler2 receiving
                    // the session result.
                    fragment.viewModel.sessionResult.removeObservers(fragment.viewLifecycleOwner)
                    fragment.viewModel.sessionResult.observe(
                        fragment.viewLifecycleOwner,
                        ResultHandler2(fragment, 12)

                    )
                }
            }
        }
    }
}
