/*
 * Shows episode tiles from a list of LastSeenResource, each with a portrait image, a "new" badge
 * and a two-part progress bar. A tap goes to AudioPlayerClickListener together with the shared
 * collection. Image paths are built by joining a prefix stored in the "sharedPreferences" file
 * with a file name from the item. onCreateViewHolder reads the same file to choose a tablet or
 * phone layout.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.model.LastSeenResource
import app.model2.CollectionsListModel
import com.bumptech.glide.Glide
import calraro.movies.streaming.R

class HomeEpisodesAdapter(
    val context: Context?,
    val episodes: List<LastSeenResource>,
    private val collection: CollectionsListModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class EpisodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int {
        return episodes.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = episodes[position]
        val collection = collection
        // The image path is the stored prefix followed by the item's picture name, so prefix P and
        // name N load P then N. When no prefix is stored, the default empty string leaves just N.
        if (item.resourcesItem.portraitPicture != null) {
            Glide.with(holder.itemView.context)
                .load(
                    holder.itemView.context!!.getSharedPreferences(
                        "sharedPreferences",
                        Context.MODE_PRIVATE
                    ).also { it.edit() }
                        .getString("portrait_resource_picture_path", "") + item.resourcesItem.portraitPicture
                )
                .override(1000, 1000)
                .into(holder.itemView.findViewById<ImageView>(R.id.iv_serie_episode))
        } else {
            // Clearing first cancels any load still pending for this recycled view, so an older
            // image cannot land on top of the placeholder.
            Glide.with(holder.itemView.context).clear(holder.itemView.findViewById<ImageView>(R.id.iv_serie_episode))
            holder.itemView.findViewById<ImageView>(R.id.iv_serie_episode).setImageResource(R.drawable.no_image_dini)
        }
        Glide.with(holder.itemView.context)
            .load(
                holder.itemView.context!!.getSharedPreferences(
                    "sharedPreferences",
                    Context.MODE_PRIVATE
                ).also { it.edit() }
                    .getString("new_collection_path", "")
            )
            .into(
                holder.itemView.findViewById<ImageView>(R.id.iv_new_collection)
            )

        // isNewResource must be non-null, or the !! throws. true shows the badge, and false
        // removes it from the layout with GONE.
        val isNew = item.resourcesItem.isNewResource!!;
        if (isNew) {
            holder.itemView.findViewById<ImageView>(R.id.iv_new_collection).setVisibility(View.VISIBLE)
        } else {
            holder.itemView.findViewById<ImageView>(R.id.iv_new_collection).setVisibility(View.GONE)
        }

        (holder.itemView.findViewById<LinearLayout>(R.id.bar_on).layoutParams as LinearLayout.LayoutParams).apply {
            // bar_on and bar_off split their parent's spare space by weight, so weightOn 3 and
            // weightOff 1 give the filled part three of four shares. Both weights must be
            // non-null.
            this.weight = item.weightOn!!
        }
        (holder.itemView.findViewById<LinearLayout>(R.id.bar_off).layoutParams as LinearLayout.LayoutParams).apply {
            this.weight = item.weightOff!!
        }

        // The cast holds because onCreateViewHolder only ever returns EpisodeViewHolder.
        holder.itemView.setOnClickListener(
            AudioPlayerClickListener(
                holder as EpisodeViewHolder,
                item,
                collection
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The tablet flag is stored as the string "true" or "false", not a boolean, and a missing
        // key counts as "false". context must be non-null here despite its nullable type.
        val isTablet =
            context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).also { it.edit() }
                .getString("is_tablet", "false")
        if (isTablet == "true") {
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.item_home_episodes_tablet, parent, false)
            return EpisodeViewHolder(view)
        } else {
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.item_home_episodes, parent, false)
            return EpisodeViewHolder(view)
        }
    }
}
