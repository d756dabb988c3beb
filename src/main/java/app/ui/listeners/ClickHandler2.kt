/*
 * Routes every click in many screens through one listener, which picks its action from kind and
 * casts target to the screen type that action needs. Most branches only go back, finish, scroll,
 * toggle views or start an activity. Three branches (3, 11 and 18) share one flow: check for a
 * network transport, show a progress bar, build a request from SharedPreferences values and the
 * screen's fields, enqueue an API call whose callback gets the screen's view model, then attach a
 * LiveData observer once to handle the response. A kind paired with the wrong target type fails at
 * the cast with a ClassCastException.
 */
package app.ui.listeners

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners.OfflineVideoPlayerActivity
import app.listeners.DetailSerieObserver
import app.adapters.ProfileAdapter
import app.dialog.DocumentDialogFragment
import app.fragments.ProfileSettingsObserver
import app.remote.ThirdResourceDetailCallback
import app.remote.SecondaryCallback
import app.tasks.ResultHandler
import accounts.ProfileCallback
import calraro.movies.streaming.R
import calraro.movies.streaming.ui.authentification.activity.AuthentificationActivity
import calraro.movies.streaming.ui.authentification.fragment.AddProfileFragment
import calraro.movies.streaming.ui.authentification.fragment.AuthentificationFragment
import calraro.movies.streaming.ui.authentification.fragment.AyahFragment
import calraro.movies.streaming.ui.authentification.fragment.EditProfileFragment
import calraro.movies.streaming.ui.authentification.fragment.ImagesProfilesListFragment
import calraro.movies.streaming.ui.authentification.fragment.MenuFragment
import calraro.movies.streaming.ui.authentification.fragment.ProfileFragment
import calraro.movies.streaming.ui.authentification.fragment.QuranFragment
import calraro.movies.streaming.ui.main.activity.AudioPlayerOfflineActivity
import calraro.movies.streaming.ui.main.activity.AudioPlayerRessourceActivity
import calraro.movies.streaming.ui.main.activity.DetailSerieActivity
import calraro.movies.streaming.ui.main.activity.MainActivity
import calraro.movies.streaming.ui.main.activity.OfflineActivity
import calraro.movies.streaming.ui.main.activity.ProfileActivity
import calraro.movies.streaming.ui.main.activity.SpeakerDetailActivity
import calraro.movies.streaming.ui.main.activity.VideoPlayerOfflineActivity
import calraro.movies.streaming.ui.main.activity.VideoPlayerResourceActivity
import calraro.movies.streaming.ui.main.fragment.DynamicHomeFragment
import calraro.movies.streaming.ui.main.fragment.ProfileSettingsFragment
import calraro.movies.streaming.ui.walkthrough.activity.WalkthroughActivity
import app.model2.SetFavorisLikeDislike
import app.model2.EditProfile
import app.model2.EnableNotifications

/**
 * kind must match the runtime type of target: for example kind 3 needs an EditProfileFragment and
 * kind 12 a MainActivity, while any kind outside 0 to 18, such as -1 or 42, reaches the else
 * branch and needs a WalkthroughActivity.
 */
class ClickHandler2(val target: Any, val kind: Int) : View.OnClickListener {
    /**
     * The clicked view is never read; every branch acts only on target, so one instance can serve
     * any view of the same screen.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // activity is null once the fragment is detached, and then the safe call makes the
                // click do nothing.
                val context = target as AddProfileFragment
                context.activity?.onBackPressed()
            }
            1 -> {
                val context = target as AuthentificationFragment
                // Moves from the auth screen to the subscription screen with no arguments, options
                // or navigator extras.
                NavHostFragment.findNavController(context).navigate(
                    R.id.action_navigation_auth_to_navigation_subscription, null, null
                )
            }
            2 -> {
                val context = target as AyahFragment
                context.activity?.onBackPressed()
            }
            3 -> {
                val context = target as EditProfileFragment
                // Checks run in the order name, type, avatar, and only the first one that fails
                // shows its toast; nothing is sent unless all three pass.
                val profileNameText = context.requireView().findViewById<EditText>(R.id.et_name).text
                if (profileNameText.isNotEmpty()) {
                    if (context.profileTypeId.toString().isNotEmpty()) {
                        if (context.avatarName.isNotEmpty()) {
                            // Check Network Connectivity
                            val connectivityManager =
                                context.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                            // activeNetwork is null when the device has no default network, and
                            // getNetworkCapabilities then returns null, so hasNetwork comes out
                            // false.
                            val network: Network? = connectivityManager.activeNetwork
                            val networkCapabilities: NetworkCapabilities? = connectivityManager.getNetworkCapabilities(network)
                            // Only the presence of a cellular, Wi-Fi or Ethernet transport counts,
                            // not confirmed internet access; a network that reports none of these
                            // three transports is treated as offline.
                            val hasNetwork: Boolean = networkCapabilities != null && (
                                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))


                            if (hasNetwork) {
                                // The spinner is shown before the request is built, so it is
                                // visible for the whole round trip.
                                context.requireView().findViewById<ProgressBar>(R.id.edit_profile_progressBar).setVisibility(View.VISIBLE)

                                // Retrieve User ID and Other Params
                                val sharedPreferences = context.context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                                // A missing user_id falls back to 0, which is sent as the string
                                // "0".
                                val userIdOne = sharedPreferences.getInt("user_id", 0).toString()
                                val profileTypeIdOne = context.profileTypeId.toString()
                                val profileNameOne = context.requireView().findViewById<EditText>(R.id.et_name).text.toString()
                                val profileAvatarOne = context.avatarName

                                // Update Parameters
                                val editProfileRequest = EditProfile(userIdOne, profileTypeIdOne, profileNameOne, profileAvatarOne)

                                // Get view model and trigger API call
                                val profileViewModel = context.viewModel
                                // With a non-null default, getString returns that default when the
                                // key is absent, so the !! holds and a missing token is sent as an
                                // empty string.
                                val token = context.context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("user_token", "")!!
                                // The profile id is appended to the update path, so a profile with
                                // id 7 is sent to a URL ending in /7.
                                val callOne = profileViewModel.apiService.editProfile("https://streaming-api.example/api/updateProfile/" + context.profileId.toString(), token, editProfileRequest)

                                // Enqueue Call Async
                                callOne.enqueue(ThirdResourceDetailCallback(profileViewModel))
                            } else
                                Toast.makeText(context.context, "Problème de connexion", Toast.LENGTH_SHORT).show()

                            // Observe Profile Update
                            if (!context.viewModel.secondResourceDetail.hasObservers()) {
                                // The hasObservers guard keeps repeated clicks from stacking
                                // observers. Binding to viewLifecycleOwner removes the observer
                                // when the fragment's view is destroyed. LiveData hands the latest
                                // value to an observer that becomes active, so registering after
                                // the enqueue does not miss a response that arrives first. This
                                // block also runs when offline.
                                context.viewModel.secondResourceDetail.observe(context.viewLifecycleOwner, ResultHandler(context, 8))
                            }
                        } else
                            Toast.makeText(context.context, "Veuillez choisir l'image", Toast.LENGTH_SHORT).show()
                    } else
                        Toast.makeText(context.context, "Veuillez choisir le type", Toast.LENGTH_SHORT).show()
                } else
                    Toast.makeText(context.context, "Veuillez saisir le nom", Toast.LENGTH_SHORT).show()
            }
            4 -> {
                val context = target as ImagesProfilesListFragment
                // Same back navigation as branches 0 and 2; it is skipped when the fragment is
                // detached.
                context.activity?.onBackPressed()
            }
            5 -> {
                val context = target as MenuFragment
                // Moves from the menu screen to the kaaba screen with no arguments.
                NavHostFragment.findNavController(context).navigate(
                    R.id.action_navigation_menu_to_navigation_kaaba, null, null
                )
            }
            6 -> {
                val context = target as ProfileFragment
                // Enters edit mode by swapping the edit button for the finish button before
                // rebuilding the list.
                context.requireView().findViewById<TextView>(R.id.modifier_button).setVisibility(View.GONE)
                context.requireView().findViewById<TextView>(R.id.terminer_btn).setVisibility(View.VISIBLE)

                // Set-up the recycler view
                val recyclerViewOne = context.requireView().findViewById<RecyclerView>(R.id.rv_profile)
                // Two columns, laid out top to bottom and not reversed.
                recyclerViewOne.setLayoutManager(GridLayoutManager(recyclerViewOne.getContext(), 2, RecyclerView.VERTICAL, false))
                // A new adapter is built with edit mode on. profileItems and menuItems must be
                // loaded before this click, or the !! throws.
                recyclerViewOne.setAdapter(
                    ProfileAdapter(
                        /*context =*/ context.requireView().context,
                        /*profiles =*/ context.profileItems!!,
                        /*idsFirebase =*/ context.menuItems!!,
                        /*isInEditMode =*/ true
                    )
                )
            }
            7 -> {
                val context = target as QuranFragment
                // Unlike branches 0, 2 and 4, requireActivity throws if the fragment is detached
                // instead of doing nothing.
                context.requireActivity().onBackPressed()
            }
            8 -> {
                val context = target as AudioPlayerOfflineActivity
                // Closes the offline audio player and returns to whatever is below it in the back
                // stack.
                context.finish()
            }
            9 -> {
                val context = target as AudioPlayerRessourceActivity
                // The button advances playback to the next item and leaves the activity open.
                context.playNextResource()
            }
            10 -> {
                val context = target as OfflineVideoPlayerActivity
                // After picture-in-picture the player does not only finish: it first starts a home
                // screen, MainActivity when a network transport is present and OfflineActivity
                // otherwise.
                if (context.wasInPictureInPicture) {
                    val nextIntent: Intent
                    val connectivityManagerOne = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val networkOne: Network? = connectivityManagerOne.activeNetwork
                    val networkCapabilitiesOne: NetworkCapabilities? = connectivityManagerOne.getNetworkCapabilities(networkOne)
                    nextIntent = if (networkCapabilitiesOne != null && (networkCapabilitiesOne.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                || networkCapabilitiesOne.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                || networkCapabilitiesOne.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                    )
                        Intent(context, MainActivity::class.java)
                    else
                        Intent(context, OfflineActivity::class.java)
                    // Set the flags: NEW_TASK and CLEAR_TOP
                    nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    context.startActivity(nextIntent)
                    // The player is finished after the new activity has been started.
                    context.finish()
                } else
                    context.finish()
            }
            11 -> {
                // Sends a like or unlike request for the shown series, using the same network
                // check, request and observe flow as branch 3.
                val detailSerieActivity = target as DetailSerieActivity

                // Check Network Connectivity
                val connectivityManagerThree =
                    detailSerieActivity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkThree: Network? = connectivityManagerThree.activeNetwork
                val networkCapabilitiesThree: NetworkCapabilities? = connectivityManagerThree.getNetworkCapabilities(networkThree)
                val hasNetworkThree =
                    networkCapabilitiesThree != null && (networkCapabilitiesThree.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || networkCapabilitiesThree.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || networkCapabilitiesThree.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))

                if (hasNetworkThree) {
                    detailSerieActivity.findViewById<ProgressBar>(R.id.detail_progressBar).setVisibility(View.VISIBLE)

                    // Get User Detail Params
                    val serieIdOne = detailSerieActivity.collectionId
                    val sharedPreferencesThree = detailSerieActivity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                    // This branch reads user_id_account, not the user_id key used by branches 3
                    // and 18; a missing value falls back to 0.
                    val userIdThree = sharedPreferencesThree.getInt("user_id_account", 0)

                    // Toggle Favoris
                    val toggleFavoris = SetFavorisLikeDislike(serieIdOne, userIdThree)

                    // Get view model and trigger API call
                    val detailSerieViewModel = detailSerieActivity.getDetailViewModel()
                    val token = detailSerieActivity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("user_token", "")!!
                    // The endpoint is fixed; the series and user ids travel in the request body,
                    // and the token is sent as the call's second argument.
                    val callTwo = detailSerieViewModel.apiService.setLike("https://streaming-api.example/api/likeUnlike", token, toggleFavoris)

                    // Enqueue Call Async
                    callTwo.enqueue(SecondaryCallback(detailSerieViewModel))
                } else
                    Toast.makeText(detailSerieActivity, "Problème de connexion", Toast.LENGTH_SHORT).show()

                // Observe Response
                if (!detailSerieActivity.getDetailViewModel().favoriteRemoveResult.hasObservers()) {
                    // This observer is bound to the activity's lifecycle, so it stays until the
                    // activity is destroyed, and the guard registers it at most once even across
                    // many taps.
                    detailSerieActivity.getDetailViewModel().favoriteRemoveResult.observe(
                        detailSerieActivity,
                        DetailSerieObserver(detailSerieActivity, 1)
                    )
                }
            }
            12 -> {
                val context = target as MainActivity
                val startIntentOne = Intent(context, ProfileActivity::class.java)
                // No flags are set, so ProfileActivity opens on top of MainActivity and Back
                // returns here.
                context.startActivity(startIntentOne)
            }
            13 -> {
                val context = target as SpeakerDetailActivity
                val startIntentTwo = Intent(context, ProfileActivity::class.java)
                // Same as branch 12 but started from the speaker detail screen.
                context.startActivity(startIntentTwo)
            }
            14 -> {
                val context = target as VideoPlayerOfflineActivity
                // Closes the subtitle panel by hiding its container and showing the main player
                // container again.
                context.findViewById<RelativeLayout>(R.id.subtitles_container).setVisibility(View.GONE)
                context.findViewById<RelativeLayout>(R.id.main_container).setVisibility(View.VISIBLE)
            }
            15 -> {
                val context = target as VideoPlayerResourceActivity
                // Same view swap as branch 14, for the streaming player's layout.
                context.findViewById<RelativeLayout>(R.id.subtitles_container).setVisibility(View.GONE)
                context.findViewById<RelativeLayout>(R.id.main_container).setVisibility(View.VISIBLE)
            }
            16 -> {
                val context = target as DocumentDialogFragment
                // getDialog is null when the fragment has no dialog, for example when it is not
                // shown as a dialog, and the !! then throws.
                context.getDialog()!!.dismiss()
            }
            17 -> {
                val context = target as DynamicHomeFragment
                val scrollView = context.requireView().findViewById<NestedScrollView>(R.id.main_scrollview)
                val endX = 0 // Set the end X coordinate
                val endY = 0 // Set the end Y coordinate
                val duration = 250 // Set the duration in milliseconds
                // Animates back to the top of the home screen over a quarter second using
                // NestedScrollView's overload that takes a duration.
                scrollView.smoothScrollTo(endX, endY, duration)
            }
            18 -> {
                val context = target as ProfileSettingsFragment
                val connectivityManagerTwo =
                    context.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkTwo: Network? = connectivityManagerTwo.activeNetwork
                val networkCapabilitiesTwo: NetworkCapabilities? = connectivityManagerTwo.getNetworkCapabilities(networkTwo)
                val hasNetworkTwo =
                    networkCapabilitiesTwo != null && (networkCapabilitiesTwo.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || networkCapabilitiesTwo.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || networkCapabilitiesTwo.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                if (hasNetworkTwo) {
                    // Only the online path shows this progress bar; the offline path shows a toast
                    // and leaves the state unchanged.
                    context.requireView().findViewById<ProgressBar>(R.id.auth_progressBar).setVisibility(View.VISIBLE)

                    // Retrieve current notification state from SharedPreferences
                    val prefs = context.context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                    // The setting is stored as the text "true" or "false". A missing value
                    // defaults to "true", so the first tap by a user with nothing stored sets it
                    // to "false" and shows the unchecked icon.
                    val isNotificationEnabled = prefs.getString("is_notification_enabled", "true")!!

                    // Toggle notification state
                    val newState = if (isNotificationEnabled == "true") {
                        context.context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).edit()
                            .putString("is_notification_enabled", "false").apply()
                        // Update UI to unchecked image
                        context.requireView().findViewById<ImageView>(R.id.iv_notifs).setImageResource(R.drawable.radio_green_unchecked)
                        "false" // Disabling notifications
                    } else {
                        context.context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).edit()
                            .putString("is_notification_enabled", "true").apply()
                        // Update UI to checked image
                        context.requireView().findViewById<ImageView>(R.id.iv_notifs).setImageResource(R.drawable.radio_checked_green)
                        "true" // Enabling notifications
                    }

                    // Now make the API call with the new state
                    val firebaseIdTwo = context.context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("firebase_id", "")!!
                    // A missing firebase_id is sent as an empty string and a missing user_id as
                    // "0".
                    val userIdTwo = context.context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getInt("user_id", 0).toString()
                    // The request carries the device's firebase id, the user id and the new state,
                    // "true" or "false".
                    val notificationRequest = EnableNotifications(firebaseIdTwo, userIdTwo, newState)

                    // Get view model and trigger API call
                    val profileViewModelOne = context.viewModel
                    val token = context.context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("user_token", "")!!
                    // The endpoint is fixed; the token is passed as the second argument, and
                    // ProfileCallback writes the result into this view model.
                    val callThree = profileViewModelOne.apiService.enableNotifications(
                        "https://streaming-api.example/api/updateNotificationAcceptation",
                        token, notificationRequest
                    )

                    // Enqueue Call Async
                    callThree.enqueue(ProfileCallback(profileViewModelOne))
                } else
                    Toast.makeText(context.context, "Problème de connexion", Toast.LENGTH_SHORT).show()

                // Observe Response
                if (!context.viewModel.notificationsLiveData.hasObservers()) {
                    // As in branch 3, this is registered once per fragment view and removed with
                    // that view's lifecycle; it also runs when offline.
                    context.viewModel.notificationsLiveData.observe(
                        context.viewLifecycleOwner,
                        ProfileSettingsObserver(context, 0)
                    )
                }
            }
            else -> {
                // This is the fallback for every kind without its own branch, not just one value,
                // so any unlisted kind expects a WalkthroughActivity.
                val context = target as WalkthroughActivity
                val startIntentThree = Intent(context, AuthentificationActivity::class.java)
                // The walkthrough stays in the back stack under the authentication screen because
                // it is not finished.
                context.startActivity(startIntentThree)
            }
        }
    }
}
