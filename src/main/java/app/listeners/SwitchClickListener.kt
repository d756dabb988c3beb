/*
 * Routes a View click to one of twelve branches. The integer opcode picks the branch, which casts
 * target and argument to the types that branch expects and then navigates, switches playback,
 * forwards to a callback or starts an activity with extras. Nothing is stored between clicks
 * beyond the three constructor values, so each instance is bound to one action. If the opcode does
 * not match the runtime types of target or argument, a ClassCastException is thrown at click time,
 * not at construction.
 */
package app.listeners

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Parcelable
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.navigation.NavController
import app.adapters.CollectionAdapter4
import app.adapters.LiveAdapter2
import app.adapters.OfflineEpisodeAdapter
import app.callbacks.OnEpisodeClickListener as CollectionEpisodeListener
import app.callbacks.OnDocumentClickListener as OnDocumentListClickListener
import app.callbacks.OnOfflineProfileClickListener
import app.model.DocumentPdfItem
import app.model.LastSeenCollection
import app.model.LastSeenResource
import app.model.ListCollectionItem
import app.model2.CollectionDetailResponse
import app.model2.CollectionsListModel
import app.model2.LegalInfosResponse
import entity.ListProfileOfflineEntity as OfflineItem
import entity.ListResourceEntity as ResourceEntity
import calraro.movies.streaming.R
import calraro.movies.streaming.ui.main.activity.AudioPlayerActivity
import calraro.movies.streaming.ui.main.activity.AudioPlayerOfflineActivity
import calraro.movies.streaming.ui.main.activity.LivePlayerActivity
import calraro.movies.streaming.ui.main.activity.MainActivity
import calraro.movies.streaming.ui.main.activity.VideoPlayerActivity
import calraro.movies.streaming.ui.main.activity.VideoPlayerOfflineActivity
import calraro.movies.streaming.ui.main.activity.VideoPlayerResourceActivity
import calraro.movies.streaming.ui.main.fragment.DynamicHomeFragment
import calraro.movies.streaming.ui.main.fragment.ProfileSettingsFragment

// Shared click listener; opcode selects which screen action runs with target and argument.
class SwitchClickListener(val target: Any, val argument: Any, val opcode: Int) : View.OnClickListener
{
    override fun onClick(view: View?)
    {
        // Any opcode outside 0..10 falls through to the else branch, which treats target as a
        // ProfileSettingsFragment.
        when (opcode)
        {

            0 ->
            {
                (target as MainActivity).run {
                    // When tab 1 is already selected, nothing happens. Otherwise the navigation
                    // action depends on the current tab: selectedTab 0 uses the home-to-films
                    // action, and any other value, such as 2, uses the maliste-to-films action.
                    if (selectedTab != 1) {
                        val filmsTitle: TextView = findCachedViewById(R.id.films_title) as TextView
                        val seriesTitle: TextView = findCachedViewById(R.id.series_title) as TextView
                        val malisteTitle: TextView = findCachedViewById(R.id.maliste_title) as TextView

                        // The three tab titles are restyled before the navigation call.
                        styleTabTitles(filmsTitle, seriesTitle, malisteTitle)
                        (argument as NavController).navigate(
                            if (selectedTab == 0) R.id.action_navigation_home_to_navigation_films else R.id.action_navigation_maliste_to_navigation_films,
                            null,
                            null
                        )
                        // The new tab is recorded last, so the action chosen above still reads the
                        // old value, and later clicks while on tab 1 do nothing.
                        selectedTab = 1
                    }
                }
            }

            1 ->
            {
                (target as VideoPlayerActivity).run {
                    val collectionItem: CollectionDetailResponse = argument as CollectionDetailResponse

                    // The episode list shown comes from the activity's own listEpisodes property.
                    showEpisodesList(listEpisodes)
                }
            }

            2 ->
            {
                (target as VideoPlayerActivity).run {
                    // The argument is the auto-next timer. It is cancelled only after the overlay
                    // is hidden and the next episode has been requested.
                    val automatic: PlayerAutoNextTimer = argument as PlayerAutoNextTimer

                    (findCachedViewById(R.id.auto_next_episode_container) as RelativeLayout).visibility = View.GONE
                    (findCachedViewById(R.id.main_container) as RelativeLayout).visibility = View.VISIBLE

                    playNextEpisode()

                    automatic.cancel()
                }
            }

            3 ->
            {
                (target as VideoPlayerResourceActivity).run {
                    // These are the same steps as opcode 2, but for the resource player, and here
                    // playNextEpisode runs before the overlay is hidden.
                    val timerPlay: ResourceAutoNextTimer = argument as ResourceAutoNextTimer

                    playNextEpisode()

                    (findCachedViewById(R.id.auto_next_episode_container) as RelativeLayout).visibility = View.GONE
                    (findCachedViewById(R.id.main_container) as RelativeLayout).visibility = View.VISIBLE

                    timerPlay.cancel()
                }
            }

            4 ->
            {
                (target as OnDocumentListClickListener).onDocumentClick(argument as DocumentPdfItem)
            }

            5 ->
            {
                (target as CollectionEpisodeListener).onVideoSelected((argument as LastSeenResource).resourcesItem.id!!)
            }

            6 ->
            {
                // Here target carries the data and argument carries the row holder, which is the
                // reverse of opcode 7.
                val lastSeenData: LastSeenCollection = target as LastSeenCollection
                val holder: CollectionAdapter4.ViewHolder = argument as CollectionAdapter4.ViewHolder

                // A collection whose type is exactly 4 opens the audio player. A null type or any
                // other value opens the video player.
                if (lastSeenData.collectionItem.type != null && lastSeenData.collectionItem.type == 4) {
                    val startAudioPlayer = Intent(
                        holder.itemView.context,
                        AudioPlayerActivity::class.java
                    )
                    startAudioPlayer.putExtra("collection_list_model", lastSeenData.collectionItem)
                    holder.itemView.context.startActivity(startAudioPlayer)
                } else {
                    val startPlayer = Intent(
                        holder.itemView.context,
                        VideoPlayerActivity::class.java
                    )
                    startPlayer.putExtra("collection_list_model", lastSeenData.collectionItem)
                    // Only the video intent also carries the id as a separate collectionId extra.
                    startPlayer.putExtra("collectionId", lastSeenData.collectionItem.id)
                    holder.itemView.context.startActivity(startPlayer)
                }
            }

            7 ->
            {
                val holder: LiveAdapter2.LiveViewHolder = target as LiveAdapter2.LiveViewHolder
                val data: CollectionsListModel = argument as CollectionsListModel

                val videoDetailIntent = Intent(
                    holder.itemView.context,
                    LivePlayerActivity::class.java
                )

                // resources!![0] throws when the list is null or empty. The Parcelable cast
                // selects the Parcelable overload of putExtra.
                videoDetailIntent.putExtra(
                    "media",
                    data.resources!![0] as Parcelable
                )

                holder.itemView.context.startActivity(videoDetailIntent)
            }

            8 ->
            {
                (target as OnOfflineProfileClickListener).onProfileSelected(argument as OfflineItem)
            }

            9 ->
            {
                val videoDownload: ResourceEntity = target as ResourceEntity
                val holderDownload: OfflineEpisodeAdapter.OfflineEpisodeViewHolder = argument as OfflineEpisodeAdapter.OfflineEpisodeViewHolder

                // A null url throws here. The suffix test is case-sensitive, so a url ending in
                // ".MP3" takes the video branch.
                val fileLocalSubtitle = videoDownload.url!!
                if (fileLocalSubtitle.endsWith(".mp3")) {
                    val context = holderDownload.itemView.context

                    // The intent is started only when the row's context is a MainActivity. With
                    // any other context, activity is null and the click does nothing.
                    val activity: MainActivity? = when (context) {
                        is MainActivity -> context

                        else -> null
                    }
                    val downloadIntent = Intent(
                        holderDownload.itemView.context,
                        AudioPlayerOfflineActivity::class.java
                    )
                    downloadIntent.putExtra("filename", videoDownload.filename)
                    downloadIntent.putExtra("title", videoDownload.title)
                    activity?.startActivity(downloadIntent)
                } else {
                    val context = holderDownload.itemView.context

                    val activity: MainActivity? = when (context) {
                        is MainActivity -> context
                        else -> null
                    }
                    val downloadIntent = Intent(
                        holderDownload.itemView.context,
                        VideoPlayerOfflineActivity::class.java
                    )
                    downloadIntent.putExtra("filename", videoDownload.filename)
                    downloadIntent.putExtra("title", videoDownload.title)
                    // Only the video branch passes the subtitle and subtitle_name extras.
                    downloadIntent.putExtra("subtitle", videoDownload.subtitle)
                    downloadIntent.putExtra("subtitle_name", videoDownload.subtitleName)
                    activity?.startActivity(downloadIntent)
                }
            }

            10 ->
            {
                (target as DynamicHomeFragment).run {
                    val sliderData: List<ListCollectionItem> = argument as List<ListCollectionItem>

                    val connectivityManager =
                        requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

                    val activeNetwork = connectivityManager.activeNetwork
                    val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)

                    // The player starts only when the active network reports cellular, Wi-Fi or
                    // Ethernet transport. No active network gives null capabilities, which leads
                    // to the toast instead.
                    if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                    ) {
                        val welcomeIntent = Intent(
                            activity,
                            VideoPlayerActivity::class.java
                        )

                        // The first horizontal item of the first slider entry is played. An empty
                        // list or a null listHorizontal throws before the activity starts.
                        welcomeIntent.putExtra("collection_list_model", sliderData[0].listHorizontal!![0])
                        welcomeIntent.putExtra("collectionId", sliderData[0].listHorizontal!![0].id)

                        startActivity(welcomeIntent)
                    } else
                        Toast.makeText(activity, "Problème de connexion", Toast.LENGTH_SHORT).show()
                }
            }

            else ->
            {
                (target as ProfileSettingsFragment).run {
                    val legalInfosResponse: LegalInfosResponse = argument as LegalInfosResponse

                    // Any exception raised while reading the cookies path, parsing it or starting
                    // the view intent is caught and only printed, for example when no activity can
                    // open the URI.
                    try {
                        activity?.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(legalInfosResponse.data.userLegalInfos.cookies.path)
                            )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
