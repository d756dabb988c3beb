/*
 * Builds the episode rows of a series player screen from LastSeenResource items. Each row shows
 * the picture, a "new" badge, title, summary, watched-progress weights and duration in minutes.
 * Image base paths come from shared preferences on each bind. The row whose index equals
 * mSelectedposition gets padding to mark it, and a tap on any row passes its episode to the
 * OnEpisodeClickListener. The row layout is the same one inflated for every position.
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

// lastSelectedPosition is accepted but not used by this adapter
class SerieEpisodePlayerAdapter(private val context: Context, private val items: List<LastSeenResource>, private val mSelectedposition:Int, lastSelectedPosition: Int, private val onVideoSelectedListEpisodesPlayerClickListener: OnEpisodeClickListener) : RecyclerView.Adapter<SerieEpisodePlayerAdapter.SerieEpisodePlayerViewHolder>() {
    /** The app's settings, where the image paths of the server are kept. */
    private val sharedPreference = context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)

    override fun getItemCount(): Int {
       return items.size
    }

    override fun onBindViewHolder(holder: SerieEpisodePlayerViewHolder, position: Int) {
        val episode =items[position]
        holder.itemView.apply {
            // The stored base path plus the item's picture name forms the address, and the decoded
            // size is capped at 1200 by 1200 pixels.
            Glide.with(holder.itemView.context).load(sharedPreference.getString("image_path_2", "")+episode.resourcesItem.picture)
                .centerCrop()
                .override(1200, 1200)
                .into(iv_serie_episode)

            holder.itemView.apply {
                // The badge image is fetched on every bind regardless of visibility; the next
                // check hides or shows it.
                Glide.with(holder.itemView.context)
                    .load(sharedPreference.getString("new_collection_path", ""))
                    .into(iv_new_collection)
            }

            // Setting visibility in both branches keeps recycled rows from showing a stale badge;
            // a null isNewResource throws.
            if(episode.resourcesItem.isNewResource!!)
            {
                iv_new_collection.visibility=View.VISIBLE
            }
            else{
                iv_new_collection.visibility=View.GONE
            }

            title_episode.text = episode.resourcesItem.title
            desc_episode.text = episode.resourcesItem.summary
            // The filled and empty parts of the bar take the two weights, so 1 and 3 fill a
            // quarter. Both weights must be non-null.
            val paramsOn = bar_on.layoutParams as LinearLayout.LayoutParams
            paramsOn.weight = episode.weightOn!!
            val paramsOff = bar_off.layoutParams as LinearLayout.LayoutParams
            paramsOff.weight = episode.weightOff!!
            // Whole minutes by integer division: 90 shows "1m" and 600 shows "10m". Values under
            // 60 show "1m", and a null duration throws.
            if(episode.resourcesItem.duration!!>=60)
            {
                period_episode.text = (episode.resourcesItem.duration!!/60).toString()+"m"
            }
            else
            {
                period_episode.text = "1m"
            }

            // The padding is in pixels. The else branch removes the highlight from recycled views
            // bound to other positions.
            if (position == mSelectedposition) {
               episode_container.setPadding(8,8,8,8)
            }
            else {
               episode_container.setPadding(0,0,0,0)
            }

            // A tap passes the whole LastSeenResource to the listener.
            setOnClickListener {
                onVideoSelectedListEpisodesPlayerClickListener.onEpisodeClicked(episode)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, p1: Int): SerieEpisodePlayerViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_serie_episodes_player, parent, false)
        return SerieEpisodePlayerViewHolder(itemView)
    }

    class SerieEpisodePlayerViewHolder(view: View):RecyclerView.ViewHolder(view)
}
