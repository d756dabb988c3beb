/*
 * Lists the episodes stored offline, as ListResourceEntity rows, each with a picture, title,
 * duration and delete button. selectionMode is fixed at construction. When it is on, tapping a
 * card toggles that entity's isSelected flag and recolors the card. When it is off, a tap goes to
 * a ClickActionListener. The delete button always reports its episode to the
 * DeleteEpisodeListener.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import calraro.movies.streaming.ui.main.listener.DeleteEpisodeListener
import app.listeners.ClickActionListener
import calraro.movies.streaming.R
import kotlinx.android.synthetic.main.item_offiline_episode.view.*
import entity.ListResourceEntity as ResourceEntity

class OfflineEpisodeAdapter(private val context: Context, private val items: List<ResourceEntity>, private val onDeleteEpisodeClickListener: DeleteEpisodeListener,private val selectionMode: Boolean) : RecyclerView.Adapter<OfflineEpisodeAdapter.OfflineEpisodeViewHolder>() {
    /** The app's settings, where the image paths of the server are kept. */
    private val sharedPreference = context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: OfflineEpisodeViewHolder, position: Int) {
        val episode = items[position]
        holder.itemView.apply {
            // The picture address is the stored base path followed by the entity's picture name,
            // capped at 1200 by 1200 pixels.
            Glide.with(holder.itemView.context).load(sharedPreference.getString("image_path_2", "")+episode.picture)
                .centerCrop()
                .override(1200, 1200)
                .into(iv_serie_episode)

            title_episode.text = episode.title
            // Integer division yields whole minutes, so 119 shows "1m". Anything under 60 also
            // shows "1m", and a null duration throws.
            if(episode.duration!!>=60)
            {
                period_episode.text = (episode.duration!!/60).toString()+"m"
            }
            else
            {
                period_episode.text = "1m"
            }



            if(selectionMode){
                // The color is taken from isSelected on each bind, so a selection survives
                // scrolling and rebinding.
                card_episode.setCardBackgroundColor(ContextCompat.getColor(context, if(episode.isSelected)R.color.colorPrimary else R.color.grayDark))
                card_episode.setOnClickListener {
                    // The flag is changed on the entity object held in items, so whoever holds
                    // that list sees the selection. The card is recolored directly, without
                    // notifying the adapter.
                    episode.isSelected=!episode.isSelected
                    holder.itemView.apply {
                        card_episode.setCardBackgroundColor(ContextCompat.getColor(context, if(episode.isSelected)R.color.colorPrimary else R.color.grayDark))
                    }
                }
            }
            else{
                // Play opens the offline player from the offline screen (ClickActionListener 7).
                card_episode.setOnClickListener(ClickActionListener(episode, holder, 7))
            }


            // Delete stays active in both modes and passes the entity, not its position.
            delete_episode.setOnClickListener {
                onDeleteEpisodeClickListener.onDeleteEpisodeClicked(episode)
            }

        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, p1: Int): OfflineEpisodeViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_offiline_episode, parent, false)
        return OfflineEpisodeViewHolder(itemView)
    }

    class OfflineEpisodeViewHolder(view: View):RecyclerView.ViewHolder(view) {

        companion object { const val viewType = 0 }

    }
}
