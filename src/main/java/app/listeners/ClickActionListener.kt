/*
 * Routes clicks from many screens through one View.OnClickListener whose integer type picks a
 * branch. Each branch casts target and data to the types it expects, then navigates, starts an
 * activity, updates views or writes a preference. Branches 0 and 10 first check that the active
 * network uses cellular, Wi-Fi or Ethernet transport, and show a connection-problem toast if it
 * does not. Branch 10 also sends a favorite request through the home fragment's view model and
 * registers an observer for its result. Callers must pair each type with matching target and data
 * objects, because a mismatch fails at the cast only when the view is clicked.
 */
package app.listeners

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.adapters.MiniTeaserAdapter.MiniTeaserViewHolder
import app.adapters.OfflineEpisodeAdapter.OfflineEpisodeViewHolder
import app.adapters.ProfileImageAdapter.ProfileImageViewHolder
import app.adapters.SpeakerAdapter2.SpeakerViewHolder
import entity.ListResourceEntity as ResourceEntity
import app.fragments.FavoriteStatusObserver
import app.model.ListCollectionItem
import app.model2.CollectionDetailResponse
import app.model2.FreshStoriesHomePage
import app.model2.LegalInfosResponse
import app.model2.LiveInfosHomePage
import app.model2.SetFavorisLikeDislike
import app.model2.SpeakerList
import app.model2.SuggestionResponse
import calraro.movies.streaming.R
import calraro.movies.streaming.ui.main.activity.ActualLiveActivity
import calraro.movies.streaming.ui.main.activity.ActualStoryActivity
import calraro.movies.streaming.ui.main.activity.AudioPlayerActivity
import calraro.movies.streaming.ui.main.activity.AudioPlayerOfflineActivity
import calraro.movies.streaming.ui.main.activity.DetailSerieActivity
import calraro.movies.streaming.ui.main.activity.MainActivity
import calraro.movies.streaming.ui.main.activity.OfflineActivity
import calraro.movies.streaming.ui.main.activity.SpeakerDetailActivity
import calraro.movies.streaming.ui.main.activity.VideoPlayerActivity
import calraro.movies.streaming.ui.main.activity.VideoPlayerOfflineActivity
import calraro.movies.streaming.ui.main.activity.VideoPlayerResourceActivity
import calraro.movies.streaming.ui.main.fragment.DynamicHomeFragment
import calraro.movies.streaming.ui.main.fragment.ProfileSettingsFragment

/**
 * Holds the host object, its payload and the branch code for one view. Nothing is cast or checked
 * until a click arrives, so a wrong pairing shows up only then, as a ClassCastException. Codes 0
 * to 10 have their own branches, and every other value falls to the privacy-link branch.
 */
class ClickActionListener(val target: Any, val data: Any, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            // Plays a collection from its detail screen. A collection whose type is 4 opens the
            // audio player. A null or any other type opens the video player, which also gets the
            // id as a separate extra. Example: type 2 goes to VideoPlayerActivity with both
            // extras.
            0 -> {
                val detailSerieActivity = target as DetailSerieActivity
                val allCollection = data as CollectionDetailResponse

                val connectivityManager = detailSerieActivity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // With no active network the capabilities are null, which counts as offline.
                val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                if (networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || networkCapabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_ETHERNET))) {
                    if (allCollection.type == null || allCollection.type != 4) {
                        val i = Intent(detailSerieActivity, VideoPlayerActivity::class.java)
                        i.putExtra("collection", allCollection)
                        i.putExtra("collectionId", allCollection.id)
                        detailSerieActivity.startActivity(i)
                    } else {
                        val i = Intent(detailSerieActivity, AudioPlayerActivity::class.java)
                        i.putExtra("collection", allCollection)
                        detailSerieActivity.startActivity(i)
                    }
                } else Toast.makeText(detailSerieActivity, "Problème de connexion", Toast.LENGTH_SHORT).show()
            }
            // Switches the main screen to the list tab. Nothing happens if tab 2 is already
            // selected. Otherwise the titles are restyled and the navigation action is chosen from
            // the current tab: selectedTab 0 uses the home action, and 1 or any other value uses
            // the films action.
            1 -> {
                val mainActivity = target as MainActivity
                val navController = data as NavController
                if (mainActivity.selectedTab != 2) {
                    val malisteTitle = mainActivity.findViewById<TextView>(R.id.maliste_title)
                    val filmsTitle = mainActivity.findViewById<TextView>(R.id.films_title)
                    val seriesTitle = mainActivity.findViewById<TextView>(R.id.series_title)
                    mainActivity.styleTabTitles(malisteTitle, filmsTitle, seriesTitle)
                    if (mainActivity.selectedTab == 0) {
                        navController.navigate(R.id.action_navigation_home_to_navigation_maliste)
                    } else {
                        navController.navigate(R.id.action_navigation_films_to_navigation_maliste)
                    }
                    // Set after navigating, so a second tap on the same tab is stopped by the
                    // check above.
                    mainActivity.selectedTab = 2
                }
            }
            // Dismisses the overlay shown before the next episode by hiding its container, showing
            // the main container again and cancelling the timer.
            2 -> {
                val videoPlayerActivity = target as VideoPlayerActivity
                val timer = data as PlayerAutoNextTimer


                videoPlayerActivity.findViewById<RelativeLayout>(R.id.auto_next_episode_container).visibility = View.GONE
                videoPlayerActivity.findViewById<RelativeLayout>(R.id.main_container).visibility = View.VISIBLE
                timer.cancel()
            }
            // Opens the detail screen of a suggested collection and finishes the current player,
            // so that player is removed from the back stack.
            3 -> {
                val videoPlayerActivity = target as VideoPlayerActivity
                val item = data as SuggestionResponse
                val intent = Intent(videoPlayerActivity, DetailSerieActivity::class.java)
                intent.putExtra("id_collection", item.id)
                videoPlayerActivity.startActivity(intent)
                videoPlayerActivity.finish()
            }
            // Same as code 3, but for the resource player screen.
            4 -> {
                val videoPlayerActivity = target as VideoPlayerResourceActivity
                val item = data as SuggestionResponse

                val intent = Intent(videoPlayerActivity, DetailSerieActivity::class.java)
                intent.putExtra("id_collection", item.id)
                videoPlayerActivity.startActivity(intent)
                videoPlayerActivity.finish()
            }
            // Saves the chosen avatar string under avatar_choose in the shared preferences file;
            // apply writes it asynchronously. It then returns to the previous destination of the
            // navigation graph that holds the clicked view.
            5 -> {
                val viewHolder = target as ProfileImageViewHolder

                val avatarItem = data as String
                val context = viewHolder.itemView.context
                val sharedPref = context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                val editor = sharedPref.edit()

                editor.putString("avatar_choose", avatarItem).apply()
                Navigation.findNavController(view).navigateUp()
            }
            6 -> {
                val viewHolder = target as MiniTeaserViewHolder
                val legend = data as SpeakerList
                // If the item's context is not a MainActivity, the cast gives null and no activity
                // is started.
                val mainActivity = viewHolder.itemView.context as? MainActivity
                val intent = Intent(viewHolder.itemView.context, SpeakerDetailActivity::class.java)
                intent.putExtra("idSpeaker", legend.id)
                mainActivity?.startActivity(intent)
            }
            // Here the entity is the target and the holder is the data. A path ending in .mp3
            // opens the audio player with the file name and title. Any other path opens the video
            // player, which also gets the subtitle and its name. A null path throws at the !!, and
            // a context that is not an OfflineActivity starts nothing.
            7 -> {
                val resource = target as ResourceEntity
                val holder = data as OfflineEpisodeViewHolder

                if (resource.path!!.endsWith(".mp3")) {
                    val activity = holder.itemView.context as? OfflineActivity
                    val intent = Intent(holder.itemView.context, AudioPlayerOfflineActivity::class.java)
                    intent.putExtra("filename", resource.filename)
                    intent.putExtra("title", resource.title)
                    activity?.startActivity(intent)
                } else {
                    val activity = holder.itemView.context as? OfflineActivity
                    val intent = Intent(holder.itemView.context, VideoPlayerOfflineActivity::class.java)
                    intent.putExtra("filename", resource.filename)
                    intent.putExtra("title", resource.title)
                    intent.putExtra("subtitle", resource.subtitle)
                    intent.putExtra("subtitle_name", resource.subtitleName)
                    activity?.startActivity(intent)
                }
            }
            // Opens the story screen with the whole fresh-stories object as an extra.
            8 -> {
                val viewHolder = target as SpeakerViewHolder
                val freshStoriesHomePage = data as FreshStoriesHomePage

                val context3 = viewHolder.itemView.context
                val intent = Intent(context3, ActualStoryActivity::class.java)
                intent.putExtra("freshStories", freshStoriesHomePage)
                viewHolder.itemView.context.startActivity(intent)
            }
            // Opens the live screen, passing the live info object as an extra.
            9 -> {
                val fragment = target as DynamicHomeFragment
                val liveInfosHomePage = data as LiveInfosHomePage

                val intent = Intent(fragment.context, ActualLiveActivity::class.java)
                intent.putExtra("liveInfo", liveInfosHomePage)
                fragment.startActivity(intent)
            }
            // Marks the first collection of the first horizontal list as a favorite. The list must
            // be non-empty, and its first item needs a non-null listHorizontal whose first element
            // has a non-null id, or this throws before the network check.
            10 -> {
                val dynamicHomeFragment = target as DynamicHomeFragment
                val sliders = data as List<*>

                val collectionTarget = (sliders[0] as ListCollectionItem).listHorizontal!![0]
                val collectionId = collectionTarget.id!!

                val connectivityManager = dynamicHomeFragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                if (networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || networkCapabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_ETHERNET))) {
                    val sharedPrefs = dynamicHomeFragment.context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                    sharedPrefs.edit()
                    // The user id and the token both come from the same preferences file; a
                    // missing user id is sent as 0.
                    val userId = sharedPrefs.getInt("user_id_account", 0)
                    val favorisLikeDislike = SetFavorisLikeDislike(collectionId, userId)
                    val viewModel = dynamicHomeFragment.viewModel
                    val tokenPrefs = dynamicHomeFragment.context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                    tokenPrefs.edit()
                    val authToken = tokenPrefs.getString("user_token", "")!!
                    // The result arrives through favoriteResult, which is observed below.
                    viewModel.setFavorite(authToken, favorisLikeDislike)
                } else Toast.makeText(dynamicHomeFragment.activity, "Problème de connexion", Toast.LENGTH_SHORT).show()

                // The observer is bound to the fragment's view lifecycle and is removed when that
                // view is destroyed. The first tap registers it; a later tap finds it there.
                if (!dynamicHomeFragment.viewModel.favoriteResult.hasObservers()) {
                    dynamicHomeFragment.viewModel.favoriteResult.observe(dynamicHomeFragment.viewLifecycleOwner, FavoriteStatusObserver(dynamicHomeFragment))
                }
            }
            else -> {
                // Opens the privacy path from the legal info as an ACTION_VIEW intent. A null at
                // any level of the response, or no app able to handle the URI, throws inside the
                // try and is only printed. A detached fragment, whose activity is null, does
                // nothing.
                val fragment2 = target as ProfileSettingsFragment
                val response = data as LegalInfosResponse
                try {
                    val context = fragment2.activity
                    if (context != null) {
                        val uri = Uri.parse(response.data!!.userLegalInfos!!.privacy!!.path)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        context.startActivity(intent)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

}
