/*
 * Builds the home screen's episode cards from LastSeenResource items. Each card shows a portrait
 * picture or a fallback drawable, a "new" badge and a watched-progress bar, and a tap is handed to
 * a MixedActionClickListener along with the collection. onCreateViewHolder picks a tablet or phone
 * layout from a stored flag. Both layouts are bound by the same code, so they must share the same
 * view ids.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.listeners.MixedActionClickListener
import com.bumptech.glide.Glide
import app.model.LastSeenResource
import calraro.movies.streaming.R
import kotlinx.android.synthetic.main.item_home_episodes.view.*
import app.model2.CollectionsListModel

class HomeEpisodeAdapter(val context: Context, private val items:List<LastSeenResource>, private val collection: CollectionsListModel) :RecyclerView.Adapter<HomeEpisodeAdapter.HomeEpisodeViewHolder>() {
    /** The app's settings, where the image paths of the server are kept. */
    private val sharedPreference = context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)

    override fun getItemCount(): Int {
       return items.size
    }

    override fun onBindViewHolder(holder: HomeEpisodeViewHolder, position: Int) {
        val episode =items[position]
        holder.itemView.apply {


            if (episode.resourcesItem.portraitPicture != null ){
                // The portrait address is the stored portrait base path followed by the item's
                // portraitPicture; the image is cropped and capped at 1000 by 1000 pixels.
                Glide.with(holder.itemView.context).load(sharedPreference.getString("portrait_resource_picture_path", "")+episode.resourcesItem.portraitPicture)
                    .centerCrop()
                    .override(1000, 1000)
                    .into(iv_serie_episode)
            }
            else{
                // Clearing first stops any Glide request still pending for this recycled view from
                // later replacing the fallback drawable.
                Glide.with(holder.itemView.context).clear(iv_serie_episode)
                iv_serie_episode.setImageResource(R.drawable.no_image_dini)
            }




            holder.itemView.apply {
                Glide.with(holder.itemView.context)
                    .load(sharedPreference.getString("new_collection_path", ""))
                    .into(iv_new_collection)
            }

            // Every bind sets the badge visibility one way or the other, so a recycled card shows
            // the right state; a null isNewResource throws.
            if(episode.resourcesItem.isNewResource!!)
            {
                iv_new_collection.visibility= View.VISIBLE
            }
            else{
                iv_new_collection.visibility= View.GONE
            }
            // The weights split the bar between watched and unwatched parts, for example 0.6 and
            // 0.4 for a card 60% seen. Both must be non-null.
            val paramsOn = bar_on.layoutParams as LinearLayout.LayoutParams
            paramsOn.weight = episode.weightOn!!
            val paramsOff = bar_off.layoutParams as LinearLayout.LayoutParams
            paramsOff.weight = episode.weightOff!!

            // A tap opens the episode in the player, with its collection.
            setOnClickListener(MixedActionClickListener(holder, episode, collection, 1))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, p1: Int): HomeEpisodeViewHolder {
        val itemView:View

        // The flag is kept as a string; only the exact value "true" selects the tablet layout, and
        // a missing key falls back to "false".
        if (sharedPreference.getString("is_tablet", "false") == "true") {
            itemView=LayoutInflater.from(context).inflate(R.layout.item_home_episodes_tablet, parent,false)
        }
        else{
            itemView=LayoutInflater.from(context).inflate(R.layout.item_home_episodes, parent,false)
        }

        return HomeEpisodeViewHolder(itemView)
    }

    class HomeEpisodeViewHolder(view:View):RecyclerView.ViewHolder(view) {

        companion object { const val viewType = 0 }

    }
}
