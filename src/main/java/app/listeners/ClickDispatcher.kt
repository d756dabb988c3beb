/*
 * Routes taps from many screens through one View.OnClickListener, whose integer kind picks a
 * branch in onClick; target and payload are cast to the types that branch expects. The branches
 * open players or detail screens with intents, swap panels inside the two video players, pass
 * selections on to callback interfaces, write to the preferences file named sharedPreferences and
 * navigate with the Navigation component. The three constructor values never change after
 * construction. A mismatch between kind and the runtime types of target or payload therefore shows
 * up only on click, as a ClassCastException. Several branches build paths from templates, tokens
 * and user ids read from that same preferences file.
 */
package app.listeners

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.navigation.Navigation
import androidx.navigation.NavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.LiveAdapter
import app.adapters.NotificationAdapter
import app.adapters.QualityAdapter
import app.adapters.SurahAdapter
import app.fragments.MovieLinksObserver
import app.callbacks.OnEpisodeClickListener
import app.callbacks.OnSpeedClickListener
import app.model.LastSeenResource
import app.model.SpeedItem
import app.model.QualityItem
import calraro.movies.streaming.R
import calraro.movies.streaming.ui.main.activity.DetailSerieActivity
import calraro.movies.streaming.ui.main.activity.LivePlayerActivity
import calraro.movies.streaming.ui.main.activity.MainActivity
import calraro.movies.streaming.ui.main.activity.VideoPlayerActivity
import calraro.movies.streaming.ui.main.activity.VideoPlayerResourceActivity
import calraro.movies.streaming.ui.main.fragment.DynamicHomeFragment
import calraro.movies.streaming.ui.main.fragment.ProfileSettingsFragment
import entity.ListSurahEntity as Surah
import app.model2.CollectionsListModel
import app.model2.LegalInfosResponse
import app.model2.NotificationsResponse
import kotlin.jvm.internal.Ref

/**
 * Shared click listener; [kind] selects the action, [target] and [payload] are its inputs.
 */
class ClickDispatcher(
    val target: Any,
    val payload: Any,
    val kind: Int
) : View.OnClickListener {

    /**
     * Each branch casts target and payload first, so one listener type serves unrelated views. Any
     * kind outside 0 to 13 falls through to the legal-information branch at the end rather than
     * being ignored.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val activity = target as LivePlayerActivity2
                val path = payload as String

                // The live_path string is a template whose {resourceId} placeholder is filled with
                // the payload string. For example, the template live/{resourceId}/index with
                // payload 42 becomes live/42/index, which is then parsed and handed to whatever
                // app handles ACTION_VIEW.
                val path2 = activity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                path2.edit()
                val path3 = path2.getString("live_path", "")
                val newPath = path3!!.replace("{resourceId}", path)
                val mediaPath = Uri.parse(newPath)

                val playerIntent = Intent(Intent.ACTION_VIEW, mediaPath)
                activity.startActivity(playerIntent)
            }
            1 -> {
                val activity = target as MainActivity
                val navController = payload as NavController

                // Only acts when another tab is selected. Tab 1 navigates with the films-to-home
                // action, and any other non-zero tab, for example 2, uses the maliste-to-home
                // action. The branch then records tab 0, so a second tap on the home tab does
                // nothing.
                if (activity.selectedTab != 0) {
                    val textViewSeries = activity.findViewById<TextView>(R.id.series_title)
                    val textViewFilms = activity.findViewById<TextView>(R.id.films_title)
                    val textViewMaliste = activity.findViewById<TextView>(R.id.maliste_title)

                    // Restyles the three tab titles before navigating.
                    activity.styleTabTitles(textViewSeries, textViewFilms, textViewMaliste)

                    if (activity.selectedTab == 1) {
                        navController.navigate(R.id.action_navigation_films_to_navigation_home)
                    } else {
                        navController.navigate(R.id.action_navigation_maliste_to_navigation_home)
                    }
                    activity.selectedTab = 0
                }
            }
            2 -> {
                val activity = target as VideoPlayerActivity
                val model2 = payload as CollectionsListModel

                // This finds the season containing the current resource and shows its resources.
                // If the id appears more than once, showCollectionEpisodes runs once per match. A
                // season with null resources throws, even one before the match.
                for (season in activity.listSeasons) {
                    for (resource in season.resources!!) {
                        if (resource.id == activity.episodeId) {
                            activity.showCollectionEpisodes(season.resources, model2)
                        }
                    }
                }
            }
            3 -> {
                val activity = target as VideoPlayerActivity
                val qualityList = payload as List<QualityItem>

                // Shows the quality panel in place of the main controls. The close button is wired
                // to VideoPlayerPanelClickListener2 with kind 3, which handles closing the panel
                // again.
                activity.findViewById<RelativeLayout>(R.id.quality_container).setVisibility(View.VISIBLE)
                activity.findViewById<RelativeLayout>(R.id.main_container).setVisibility(View.GONE)

                val closeQuality = activity.findViewById<ImageView>(R.id.exo_close_quality)
                closeQuality.setOnClickListener(VideoPlayerPanelClickListener2(activity, 3))

                // The list is sorted with ContentHeightComparator into a new list, so the caller's
                // list keeps its order. The adapter is stored on the activity before it is
                // attached to rv_quality, and the activity is also passed to the adapter as its
                // third argument.
                val sortedList = qualityList.sortedWith(ContentHeightComparator<QualityItem>())
                activity.qualityAdapter = QualityAdapter(activity, sortedList, activity)
                val qualityRecyclerView = activity.findViewById<RecyclerView>(R.id.rv_quality)
                qualityRecyclerView.setLayoutManager(LinearLayoutManager(qualityRecyclerView.getContext()))
                qualityRecyclerView.setAdapter(activity.qualityAdapter)
            }
            4 -> {
                val activity = target as VideoPlayerActivity
                val timer = payload as PlayerAutoNextTimer

                // Dismisses the auto-next overlay, brings back the main controls and rebuilds the
                // speed list. Only then is the timer cancelled, so the countdown stops once the
                // player is back in its normal state.
                activity.findViewById<RelativeLayout>(R.id.auto_next_episode_container).setVisibility(View.GONE)
                activity.findViewById<RelativeLayout>(R.id.main_container).setVisibility(View.VISIBLE)
                activity.showMainControls()
                activity.setupSpeedList()
                timer.cancel()
            }
            5 -> {
                // model3 is cast but not read. The episode list comes entirely from the activity's
                // own listEpisodes.
                val activity = target as VideoPlayerResourceActivity
                val model3 = payload as CollectionsListModel

                val episodesList = activity.listEpisodes

                activity.showEpisodeListByOrder(episodesList)
            }
            6 -> {
                val activity = target as VideoPlayerResourceActivity
                val timer = payload as ResourceAutoNextTimer

                // Same sequence as the other player's auto-next dismissal, but it calls this
                // activity's showMainContainer and setupSpeedOptions.
                activity.findViewById<RelativeLayout>(R.id.auto_next_episode_container).setVisibility(View.GONE)
                activity.findViewById<RelativeLayout>(R.id.main_container).setVisibility(View.VISIBLE)
                activity.showMainContainer()
                activity.setupSpeedOptions()
                timer.cancel()
            }
            7 -> {
                val activity = target as VideoPlayerResourceActivity
                val qualityList = payload as List<QualityItem>

                // Mirrors the quality branch of the other player. Here the close button uses
                // VideoPlayerPanelClickListener with kind 3, and the list is sorted with
                // ItemHeightComparator.
                activity.findViewById<RelativeLayout>(R.id.quality_container).setVisibility(View.VISIBLE)
                activity.findViewById<RelativeLayout>(R.id.main_container).setVisibility(View.GONE)

                val closeQuality = activity.findViewById<ImageView>(R.id.exo_close_quality)
                closeQuality.setOnClickListener(VideoPlayerPanelClickListener(activity, 3))

                val sortedList = qualityList.sortedWith(ItemHeightComparator<QualityItem>())
                activity.qualityAdapter = QualityAdapter(activity, sortedList, activity)
                val qualityRecyclerView = activity.findViewById<RecyclerView>(R.id.rv_quality)
                qualityRecyclerView.setLayoutManager(LinearLayoutManager(qualityRecyclerView.getContext()))
                qualityRecyclerView.setAdapter(activity.qualityAdapter)
            }
            8 -> {
                val viewHolder = target as LiveAdapter.LiveViewHolder
                val media = payload as CollectionsListModel

                // Only the first resource of the collection is sent to LivePlayerActivity, as the
                // media extra. It must be Parcelable, and a null or empty resources list throws
                // before any activity starts.
                val context = viewHolder.itemView.getContext()
                val intent = Intent(context, LivePlayerActivity::class.java)
                intent.putExtra("media", media.resources!![0] as Parcelable)
                viewHolder.itemView.getContext().startActivity(intent)
            }
            9 -> {
                val listener = target as OnEpisodeClickListener
                val lastWatch = payload as LastSeenResource

                // Passes only the id of the last-seen resource to the listener. A null id throws a
                // NullPointerException instead of calling the listener.
                listener.onEpisodeSelected(lastWatch.resourcesItem.id!!)
            }
            10 -> {
                val viewHolder = target as SurahAdapter.SurahViewHolder
                val surah = payload as Surah

                // Stores three values as strings under id_surah, name_surah and arabic_name; a
                // surah numbered 2 is stored as "2". Each write is applied on its own, so a null
                // name or arabicName throws after the earlier writes and before navigation. Reads
                // through the same SharedPreferences instance see applied values at once, even
                // though disk writes are asynchronous.
                val sharedPreferences = viewHolder.itemView.getContext()!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                sharedPreferences.edit().putString("id_surah", surah.number.toString()).apply()

                val sharedPreferences2 = viewHolder.itemView.getContext()!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                sharedPreferences2.edit().putString("name_surah", surah.name!!).apply()

                val sharedPreferences3 = viewHolder.itemView.getContext()!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                sharedPreferences3.edit().putString("arabic_name", surah.arabicName!!).apply()

                Navigation.findNavController(v).navigate(R.id.action_navigation_quran_to_navigation_ayah)
            }
            11 -> {
                // Here the order is reversed: target is the notification and payload is the view
                // holder.
                val notification = target as NotificationsResponse
                val viewHolder = payload as NotificationAdapter.NotificationViewHolder
                // Exactly one of the two ids must be set. A positive collectionId with resourceId
                // 0 opens the series detail screen. A positive resourceId with collectionId 0
                // opens the resource player, flagged as coming from a notification and given
                // collectionIdIfNotificationTypeResource as its collection. Both set, both zero or
                // negative values open nothing.
                if (notification.collectionId > 0 && notification.resourceId == 0) {
                    val intent = Intent(viewHolder.itemView.getContext(), DetailSerieActivity::class.java)
                    intent.putExtra("id_collection", notification.collectionId)
                    viewHolder.itemView.getContext().startActivity(intent)
                } else if (notification.collectionId == 0 && notification.resourceId > 0) {
                    val intent = Intent(viewHolder.itemView.getContext(), VideoPlayerResourceActivity::class.java)
                    intent.putExtra("from_notification", true)
                    intent.putExtra("id_collection", notification.collectionIdIfNotificationTypeResource)
                    intent.putExtra("id_resource", notification.resourceId)
                    viewHolder.itemView.getContext().startActivity(intent)
                }
            }
            12 -> {
                val listener = target as OnSpeedClickListener
                val speedItem = payload as SpeedItem

                // Passes the tapped speed item unchanged to the listener.
                listener.onSpeedSelected(speedItem)
            }
            13 -> {
                val media = target as CollectionsListModel
                val fragment = payload as DynamicHomeFragment

                // The choice between streaming and downloading depends on the type of the tapped
                // collection in target, but title, media and the resource itself come from the
                // fragment's resourceToDownloadConcerned. Type 4 takes the download branch, and
                // any other type, including null, takes the streaming branch.
                if (media.type == null || media.type != 4) {
                    // Title and media are read before the network check, so a null in either
                    // throws even when offline.
                    val title = fragment.resourceToDownloadConcerned.title!!
                    val url = fragment.resourceToDownloadConcerned.media!!
                    val lastResource = fragment.resourceToDownloadConcerned
                    val connMgr = fragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val networkCapabilities = connMgr.getNetworkCapabilities(connMgr.activeNetwork)
                    // The device counts as online only if the active network has cellular, Wi-Fi
                    // or Ethernet transport. With no active network, getNetworkCapabilities
                    // returns null, so the toast is shown instead.
                    if (networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))) {
                        fragment.requireView().findViewById<ProgressBar>(R.id.home_progressBar).setVisibility(View.VISIBLE)
                        // Shows the home progress bar, then asks the view model to load the video
                        // at url using the vimeo_token preference. If that key is absent the token
                        // is an empty string.
                        fragment.viewModel.loadVimeoVideo(fragment.getContext()!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).let { prefs ->
                            prefs.edit()
                            prefs.getString("vimeo_token", "")!!
                        }, url)
                    } else {
                        Toast.makeText(fragment.getContext(), "Problème de connexion", Toast.LENGTH_SHORT).show()
                    }
                    // The flag starts false and is shared by reference with the observer
                    // registered below, so the observer can change it across deliveries.
                    val isPlaying = Ref.BooleanRef()
                    // The observer is registered whether or not the request was sent, in place of an
                    // earlier tap's. LiveData also delivers the answer to an earlier tap that
                    // vimeoVideo already holds to the new observer, which passes over it.
                    fragment.viewModel.vimeoVideo.removeObservers(fragment)
                    // The observer is tied to the fragment's lifecycle and receives the title and
                    // resource captured above. It also receives whether vimeoVideo already held a
                    // value at the moment of registration.
                    fragment.viewModel.vimeoVideo.observe(fragment, MovieLinksObserver(fragment, isPlaying, title, lastResource, fragment.viewModel.vimeoVideo.isInitialized))
                } else {
                    val title = fragment.resourceToDownloadConcerned.title!!
                    val lastResource = fragment.resourceToDownloadConcerned
                    val connMgr = fragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val networkCapabilities = connMgr.getNetworkCapabilities(connMgr.activeNetwork)
                    if (networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))) {
                        // Storage permission is only needed below Android 13
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                            if (ContextCompat.checkSelfPermission(fragment.requireContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                                // Requests the permission with request code 1 and does not
                                // download now. The title, the full path and the resource are
                                // stored on the fragment so that the download can be started once
                                // the permission result arrives.
                                ActivityCompat.requestPermissions(
                                    fragment.requireActivity(),
                                    arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                    1
                                )
                                fragment.pendingFilename = title
                                // The full path is podcast_path followed by the resource's media;
                                // for example pod/ and ep.mp3 give pod/ep.mp3.
                                fragment.pendingPath = fragment.requireContext().getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).let { prefs ->
                                    prefs.edit()
                                    prefs.getString("podcast_path", "")!!
                                } + lastResource.media
                                fragment.currentResource = lastResource
                            } else {
                                val path = fragment.requireContext().getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).let { prefs ->
                                    prefs.edit()
                                    prefs.getString("podcast_path", "")!!
                                } + lastResource.media
                                // Both user ids are read as ints and passed as strings, so a
                                // missing key is sent as "0".
                                fragment.downloadResource(title, path, lastResource, fragment.requireContext().getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).let { prefs ->
                                    prefs.edit()
                                    prefs.getInt("user_id", 0)
                                }.toString(), fragment.requireContext().getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).let { prefs ->
                                    prefs.edit()
                                    prefs.getInt("user_id_account", 0)
                                }.toString())
                            }
                        } else {
                            val path = fragment.requireContext().getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).let { prefs ->
                                prefs.edit()
                                prefs.getString("podcast_path", "")!!
                            } + lastResource.media
                            // Same download call as the granted-permission case: a path made from
                            // podcast_path and media, plus both user ids as strings.
                            fragment.downloadResource(title, path, lastResource, fragment.requireContext().getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).let { prefs ->
                                prefs.edit()
                                prefs.getInt("user_id", 0)
                            }.toString(), fragment.requireContext().getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).let { prefs ->
                                prefs.edit()
                                prefs.getInt("user_id_account", 0)
                            }.toString())
                        }
                    } else {
                        Toast.makeText(fragment.requireContext(), "Problème de connexion", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            else -> {
                // Any kind not listed above lands here. The rgpd path from the legal-information
                // response is opened with ACTION_VIEW, but only while the fragment is attached to
                // an activity.
                val fragment = target as ProfileSettingsFragment
                val legalInfoRes = payload as LegalInfosResponse
                // Any exception thrown while reading the nested response fields or starting the
                // activity, such as ActivityNotFoundException when no app handles the URI, is
                // printed and swallowed, so the tap simply does nothing.
                try {
                    val activity = fragment.activity
                    if (activity != null) {
                        val legalUri = Uri.parse(legalInfoRes.data.userLegalInfos.rgpd.path)
                        activity.startActivity(Intent(Intent.ACTION_VIEW, legalUri))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
