/*
 * Shows the episodes of one season as cards, each with a picture, title, optional summary,
 * duration label, a two-part bar and download and document controls. onBindViewHolder derives
 * every visible state from the DetailCollectionResource at that position. The download state is
 * set in two passes: first from isDownloaded, then overridden from the progress value. Taps go to
 * listeners built with the season index, collection and DownloadEpisodeClickListener passed in.
 * updateProgress writes live download progress into the episode object and asks RecyclerView to
 * rebind that row.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.mikhaellopez.circularprogressbar.CircularProgressBar

import calraro.movies.streaming.R

import app.model.DetailCollectionResource
import app.model2.CollectionDetailResponse
import app.model2.Resource
import app.callbacks.DownloadEpisodeClickListener
import app.listeners.MultiActionClickListener

class EpisodeAdapter2(
    private val context: Context?, private val episodes: List<DetailCollectionResource>,
    private val seasonIndex: Int, private val collection: CollectionDetailResponse,
    private val downloadEpisodeListener: DownloadEpisodeClickListener
) : RecyclerView.Adapter<EpisodeAdapter2.EpisodeViewHolder>() {

    override fun getItemCount(): Int {
        return episodes.size
    }

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        val episodeViewHolder = holder
        val resourceItem = episodes[position]
        val seasonIndex = seasonIndex
        val collection = collection
        val downloadEpisodeListener = downloadEpisodeListener
        // The picture URL is the stored image_path_2 prefix plus the episode's picture name.
        Glide.with(episodeViewHolder.itemView.context)
            .load(
                episodeViewHolder.itemView.context
                    .getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                    .getString("image_path_2", "") + resourceItem.resourcesItem.picture
            )
            .override(1200, 1200)
            .into(episodeViewHolder.itemView.findViewById<ImageView>(R.id.iv_serie_episode))

        Glide.with(episodeViewHolder.itemView.context)
            .load(
                episodeViewHolder.itemView.context.getSharedPreferences(
                    "sharedPreferences",
                    Context.MODE_PRIVATE
                )
                    .getString("new_collection_path", "")
            )
            .into(episodeViewHolder.itemView.findViewById<ImageView>(R.id.iv_new_collection))

        // The badge reuses the collection badge image; a null isNewResource throws.
        if (resourceItem.resourcesItem.isNewResource!!) {
            episodeViewHolder.itemView.findViewById<ImageView>(R.id.iv_new_collection).visibility = View.VISIBLE
        } else {
            episodeViewHolder.itemView.findViewById<ImageView>(R.id.iv_new_collection).visibility = View.GONE
        }
        episodeViewHolder.itemView.findViewById<TextView>(R.id.title_episode).text =
            resourceItem.resourcesItem.title
        // A null or empty summary hides the description view entirely, so it takes no space in the
        // card.
        if (resourceItem.resourcesItem.summary != null && resourceItem.resourcesItem.summary!!
                .isNotEmpty()
        ) {
            episodeViewHolder.itemView.findViewById<TextView>(R.id.description_episode).visibility =
                View.VISIBLE
            episodeViewHolder.itemView.findViewById<TextView>(R.id.description_episode).text =
                resourceItem.resourcesItem.summary
        } else {
            episodeViewHolder.itemView.findViewById<TextView>(R.id.description_episode).visibility =
                View.GONE
        }

        // This sets the base download state; the progress block further down runs after it and
        // overrides it while a download is running or once it reaches 100.
        if (resourceItem.isDownloaded!!) {
            episodeViewHolder.itemView.findViewById<ImageView>(R.id.download_episode).visibility =
                View.GONE
            episodeViewHolder.itemView.findViewById<CircularProgressBar>(R.id.download_progress).visibility =
                View.GONE
            episodeViewHolder.itemView.findViewById<ImageView>(R.id.downloaded_done_episode).visibility =
                View.VISIBLE
        } else {
            episodeViewHolder.itemView.findViewById<ImageView>(R.id.download_episode).visibility =
                View.VISIBLE
            episodeViewHolder.itemView.findViewById<ImageView>(R.id.downloaded_done_episode).visibility =
                View.GONE
            episodeViewHolder.itemView.findViewById<CircularProgressBar>(R.id.download_progress).visibility =
                View.GONE
        }

        // The document icon shows only when the episode has at least one document; a null list
        // throws.
        if (resourceItem.resourcesItem.documents!!.isEmpty()) {
            episodeViewHolder.itemView.findViewById<ImageView>(R.id.document_episode).visibility =
                View.GONE
        } else {
            episodeViewHolder.itemView.findViewById<ImageView>(R.id.document_episode).visibility =
                View.VISIBLE
        }

        // The two weights split the bar's LinearLayout between the on and off parts. For example,
        // weightOn 0.25 and weightOff 0.75 give the on part a quarter of the shared space. The
        // existing LayoutParams objects are changed in place.
        val layoutParamsOn =
            episodeViewHolder.itemView.findViewById<LinearLayout>(R.id.bar_on).layoutParams as LinearLayout.LayoutParams
        layoutParamsOn.weight = resourceItem.weightOn!!

        val layoutParamsOff =
            episodeViewHolder.itemView.findViewById<LinearLayout>(R.id.bar_off).layoutParams as LinearLayout.LayoutParams
        layoutParamsOff.weight = resourceItem.weightOff!!


        // Durations of 60 and up are divided by 60 and suffixed with "m"; an integer duration of
        // 150 gives 150 / 60 = 2, shown as "2m". Anything below 60, including 0, shows as "1m".
        if (resourceItem.resourcesItem.duration!! >= 60) {
            episodeViewHolder.itemView.findViewById<TextView>(R.id.period_episode).text =
                (resourceItem.resourcesItem.duration!! / 60).toString() + "m"
        } else {
            episodeViewHolder.itemView.findViewById<TextView>(R.id.period_episode)
                .text = "1m"
        }


        // New listener objects are attached on every bind, so each captures this row's episode
        // rather than one from an earlier binding.
        episodeViewHolder.itemView.findViewById<CardView>(R.id.card_episode)
            .setOnClickListener(
                ResourceClickListener(
                    episodeViewHolder,
                    seasonIndex, resourceItem, collection
                )
            )

        episodeViewHolder.itemView.findViewById<ImageView>(R.id.download_episode)
            .setOnClickListener(
                DownloadClickListener(downloadEpisodeListener, resourceItem, seasonIndex)
            )

        episodeViewHolder.itemView.findViewById<ImageView>(R.id.document_episode)
            .setOnClickListener(
                MultiActionClickListener(downloadEpisodeListener, resourceItem, 2)
            )
        // The progress value is copied into the circular bar even while the bar is hidden.
        episodeViewHolder.itemView.findViewById<CircularProgressBar>(R.id.download_progress)
            .progress = resourceItem.progress.toFloat()

        // Values 1 to 99 mean a download in progress and show only the spinner; exactly 100 shows
        // the done icon. Any other value, such as 0, leaves the state set from isDownloaded above.
        if (resourceItem.progress in 1..99) {
            episodeViewHolder.itemView.findViewById<CircularProgressBar>(R.id.download_progress).visibility =
                View.VISIBLE
            episodeViewHolder.itemView.findViewById<ImageView>(R.id.download_episode).visibility =
                View.GONE
            episodeViewHolder.itemView.findViewById<ImageView>(R.id.downloaded_done_episode).visibility =
                View.GONE
        } else if (resourceItem.progress == 100) {
            episodeViewHolder.itemView.findViewById<CircularProgressBar>(R.id.download_progress).visibility =
                View.GONE
            episodeViewHolder.itemView.findViewById<ImageView>(R.id.download_episode).visibility =
                View.GONE
            episodeViewHolder.itemView.findViewById<ImageView>(R.id.downloaded_done_episode).visibility =
                View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder {
        val viewA =
            LayoutInflater.from(context).inflate(R.layout.item_serie_episodes, parent, false)
        return EpisodeViewHolder(viewA)
    }

    class EpisodeViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        companion object { const val viewType = 0 }

    }

    /**
     * Progress goes to the first episode whose resourcesItem equals the given Resource, using
     * equals. That same object is what onBindViewHolder reads, so the rebind shows the new value.
     */
    fun updateProgress(episode: Resource, progress: Int) {
        var episodeToUpdate = episodes.find { episode == it.resourcesItem }
        episodeToUpdate?.progress = progress
        // Only the last matching row is refreshed
        var position = 0
        episodes.forEachIndexed { index, item ->
            if (item.resourcesItem == episode) {
                position = index
            }
        }
        notifyItemChanged(position)
    }

}
