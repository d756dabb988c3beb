/*
 * Builds the episode rows of a player screen from a list of LastSeenResource items, each shown
 * with its picture, a "new" badge, title, summary, a watched-progress bar and its duration in
 * minutes. onCreateViewHolder inflates one fixed row layout and onBindViewHolder fills it from
 * items[position]. It reads the image base paths from shared preferences at bind time. The row at
 * mSelectedposition is padded to mark it, and a tap on any row hands that row's episode to the
 * OnEpisodeClickListener.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.callbacks.OnEpisodeClickListener
import app.model.LastSeenResource
import calraro.movies.streaming.R
import kotlinx.android.synthetic.main.item_serie_episodes_player.view.*
import app.model2.CollectionsListModel

// lastSelectedPosition is accepted but not used by this adapter
class CollectionEpisodePlayerAdapter(private val context: Context, private val items: List<LastSeenResource>, private val mSelectedposition:Int, lastSelectedPosition: Int, private val collection: CollectionsListModel, private val onVideoSelectedListEpisodesPlayerClickListener: OnEpisodeClickListener) : RecyclerView.Adapter<CollectionEpisodePlayerAdapter.CollectionEpisodeViewHolder>() {
    /** The app's settings, where the image paths of the server are kept. */
    private val sharedPreference = context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)

    override fun getItemCount(): Int {
       return items.size
    }

    override fun onBindViewHolder(holder: CollectionEpisodeViewHolder, position: Int) {
        val episode =items[position]
        holder.itemView.apply {
            // The image address is the stored base path with the item's picture name appended, and
            // the decoded image is capped at 1200 by 1200 pixels.
            Glide.with(holder.itemView.context).load(sharedPreference.getString("image_path_2", "")+episode.resourcesItem.picture)
                .centerCrop()
                .override(1200, 1200)
                .into(iv_serie_episode)

            holder.itemView.apply {
                // The badge image is loaded on every bind, whether or not the row shows it; the
                // check below decides its visibility.
                Glide.with(holder.itemView.context)
                    .load(sharedPreference.getString("new_collection_path", ""))
                    .into(iv_new_collection)
            }

            // isNewResource must not be null, or !! throws. Both branches set visibility, so a
            // recycled row never keeps the badge state of an earlier episode.
            if(episode.resourcesItem.isNewResource!!)
            {
                iv_new_collection.visibility=View.VISIBLE
            }
            else{
                iv_new_collection.visibility=View.GONE
            }

            title_episode.text = episode.resourcesItem.title
            desc_episode.text = episode.resourcesItem.summary
            // The two weights divide the bar between its filled and empty parts; weightOn 0.25
            // with weightOff 0.75 fills a quarter of it. Both weights must be non-null.
            val paramsOn = bar_on.layoutParams as LinearLayout.LayoutParams
            paramsOn.weight = episode.weightOn!!
            val paramsOff = bar_off.layoutParams as LinearLayout.LayoutParams
            paramsOff.weight = episode.weightOff!!
            // Whole minutes come from integer division, so 150 gives "2m". Any duration under 60,
            // including 0, shows "1m", and a null duration throws.
            if(episode.resourcesItem.duration!!>=60)
            {
                period_episode.text = (episode.resourcesItem.duration!!/60).toString()+"m"
            }
            else
            {
                period_episode.text = "1m"
            }

            // The padding values are raw pixels. Resetting to 0 in the else branch clears the
            // highlight when a recycled view is rebound to another position.
            if (position == mSelectedposition) {
               episode_container.setPadding(8,8,8,8)
            }
            else {
               episode_container.setPadding(0,0,0,0)
            }

            // The listener receives the whole LastSeenResource, not its position.
            setOnClickListener {
                onVideoSelectedListEpisodesPlayerClickListener.onEpisodeClicked(episode)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, p1: Int): CollectionEpisodeViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_serie_episodes_player, parent, false)
        return CollectionEpisodeViewHolder(itemView)
    }

    class CollectionEpisodeViewHolder(view: View):RecyclerView.ViewHolder(view)
}
