/*
 * Handles clicks for many screens through one View.OnClickListener. actionId, fixed at
 * construction, picks a branch, and that branch casts target to the fragment or activity it
 * expects. Most branches make a single call, such as showing a spinner, going back, finishing or
 * playing the next resource. The longer branches check connectivity before calling
 * resetPasswordLink, rebuild the ayah list with audio on, leave a player screen, or choose the
 * next activity from a saved login flag.
 */
package app.ui.listeners

import app.adapters.AyahAdapter
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.skydoves.powerspinner.PowerSpinnerView
import calraro.movies.streaming.R
import calraro.movies.streaming.ui.authentification.activity.AuthentificationActivity
import calraro.movies.streaming.ui.authentification.fragment.AddProfileFragment
import calraro.movies.streaming.ui.authentification.fragment.AuthentificationFragment
import calraro.movies.streaming.ui.authentification.fragment.AyahFragment
import calraro.movies.streaming.ui.authentification.fragment.EditProfileFragment
import calraro.movies.streaming.ui.authentification.fragment.PrieresFragment
import calraro.movies.streaming.ui.main.activity.ActualStoryActivity
import calraro.movies.streaming.ui.main.activity.AudioPlayerActivity
import calraro.movies.streaming.ui.main.activity.AudioPlayerRessourceActivity
import calraro.movies.streaming.ui.main.activity.MainActivity
import calraro.movies.streaming.ui.main.activity.StoriesActivity
import calraro.movies.streaming.ui.main.fragment.DynamicHomeFragment
import calraro.movies.streaming.ui.main.fragment.OfflineProfilesFragment
import calraro.movies.streaming.ui.main.fragment.ProfileSettingsFragment
import app.listeners.LivePlayerActivity2 as ContentActivity
import app.listeners.VideoPlayerActivity2 as ContentDetailActivity
import viewmodel.ResetPasswordCallback

/**
 * Shared click listener; [actionId] selects which screen [target] is and what the click does.
 */
class ClickHandler(@JvmField val target: Any, @JvmField val actionId: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // target and actionId must agree, because every branch casts with as, so a wrong pairing
        // throws ClassCastException on click. There is no case 5, so 5 and every other unlisted id
        // reach else, which treats target as ProfileSettingsFragment.
        when (actionId) {
            0 -> {
                val spinnerView = (target as AddProfileFragment).findCachedViewById(R.id.powerSpinnerView) as PowerSpinnerView
                spinnerView.show()
            }
            1 -> {
                val fragment = target as AuthentificationFragment
                // A null capabilities result, as with no active network, is treated as offline
                // below.
                val manager = fragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkCapabilities = manager.getNetworkCapabilities(manager.activeNetwork)
                // Only cellular, Wi-Fi or Ethernet transports count as connected. A network with
                // none of them takes the toast path.
                val connected = networkCapabilities != null && (
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                // The progress bar is shown before the request is queued. This branch never hides
                // it again.
                if (connected) {
                    (fragment.findCachedViewById(R.id.auth_progressBar) as ProgressBar).visibility = View.VISIBLE
                    val viewModel = fragment.authViewModel
                    // enqueue does not wait for the response, which goes to ResetPasswordCallback
                    // holding the same view model.
                    viewModel.api.resetPasswordLink("https://backend.example/api/newPassPath")
                        .enqueue(ResetPasswordCallback(viewModel))
                } else {
                    Toast.makeText(fragment.context, "Problème de connexion", Toast.LENGTH_SHORT).show()
                }
            }
            2 -> {
                val fragment = target as AyahFragment
                (fragment.findCachedViewById(R.id.switch_off) as ImageView).visibility = View.GONE
                (fragment.findCachedViewById(R.id.switch_on) as ImageView).visibility = View.VISIBLE
                // Set before the adapter is built, because the adapter takes the flag's value at
                // construction.
                fragment.isAudioOn = true
                val recyclerView = fragment.findCachedViewById(R.id.rv_ayah) as RecyclerView
                // Every click installs a fresh layout manager and adapter, which replace the
                // previous ones.
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                recyclerView.adapter = AyahAdapter(
                    fragment.requireView().context,
                    fragment.ayahs,
                    fragment.currentAyah,
                    fragment.isAudioOn
                )
                // currentAyah is used as an adapter position, so 4 scrolls the fifth row into
                // view.
                recyclerView.scrollToPosition(fragment.currentAyah)
            }
            // activity is null once the fragment is detached, and then the click does nothing.
            3 -> {
                (target as EditProfileFragment).activity?.onBackPressed()
            }
            4 -> {
                val spinnerView = (target as PrieresFragment).findCachedViewById(R.id.powerSpinnerView) as PowerSpinnerView
                spinnerView.show()
            }
            // Going through the dispatcher lets registered OnBackPressedCallbacks handle back
            // first.
            6 -> {
                (target as ActualStoryActivity).onBackPressedDispatcher.onBackPressed()
            }
            7 -> {
                (target as AudioPlayerActivity).playNextResource()
            }
            8 -> {
                (target as AudioPlayerRessourceActivity).finish()
            }
            9 -> {
                val activity = target as ContentActivity
                if (activity.wasInPip) {
                    val intent = Intent(activity, MainActivity::class.java)
                    // When wasInPip is true, MainActivity is started before finishing. CLEAR_TOP
                    // closes any activities above an existing MainActivity. When wasInPip is
                    // false, the activity only finishes.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    activity.startActivity(intent)
                    activity.finish()
                } else {
                    activity.finish()
                }
            }
            10 -> {
                val activity = target as ContentDetailActivity
                // Same exit as case 9, keyed on wasInPictureInPicture.
                if (activity.wasInPictureInPicture) {
                    val intent = Intent(activity, MainActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    activity.startActivity(intent)
                    activity.finish()
                } else {
                    activity.finish()
                }
            }
            11 -> {
                (target as StoriesActivity).onBackPressedDispatcher.onBackPressed()
            }
            12 -> {
                (target as DynamicHomeFragment).hideBottomSheet()
            }
            13 -> {
                val fragment = target as OfflineProfilesFragment
                // Requires an attached fragment, since context!! throws otherwise.
                val context = fragment.context!!
                val sharedPreferences = context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                sharedPreferences.edit()
                // A missing key yields the default "false".
                val isLogged = sharedPreferences.getString("is_logged", "false")!!

                val intent =
                    if (isLogged == "false") {
                        Intent(
                            fragment.context,
                            AuthentificationActivity::class.java
                        )
                    }
                    else {
                        Intent(
                            fragment.context,
                            MainActivity::class.java
                        )
                    }

                fragment.startActivity(intent)
                // Finishing the host comes after startActivity and is skipped if the fragment has
                // no activity.
                fragment.activity?.finish()
            }
            else -> {
                (target as ProfileSettingsFragment).activity?.onBackPressed()
            }
        }
    }

}
