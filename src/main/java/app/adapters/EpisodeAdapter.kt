/*
 * Displays episode resources as RecyclerView rows, choosing a tablet or phone row layout from the
 * "is_tablet" string stored in the "sharedPreferences" file. Each bind loads a portrait picture
 * from a stored path prefix plus the item's picture, or shows a placeholder drawable when the item
 * has none. It also loads a "new" badge from a stored path and shows or hides that badge from the
 * item's flag. It then sizes two bars from weights carried on the item. A click anywhere on the
 * row goes to a VideoPlayerActionClickListener built from the holder and the item.
 */
package app.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.listeners.VideoPlayerActionClickListener
import app.model.MedleyResourceItem
import com.bumptech.glide.Glide
import calraro.movies.streaming.R

class EpisodeAdapter(private val context: Context, private val items: List<MedleyResourceItem>) : RecyclerView.Adapter<EpisodeAdapter.EpisodeViewHolder>() {
    class EpisodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object { const val VIEW_TYPE = 0 }
    }

    override fun getItemCount(): Int = items.size

    /**
     * The layout is chosen when a holder is created, not when it is bound, so a change to
     * "is_tablet" only affects rows that are created afterwards.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder {
        var inflatedView: View? = null
        val sharedPrefs = context?.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        val sharedPreference = sharedPrefs!!.edit()
        val isTablet = sharedPrefs.getString("is_tablet", "false")
        // Only the exact string "true" selects the tablet layout; when the key is missing, the
        // default "false" selects the phone layout.
        if (isTablet == "true") {
            inflatedView = LayoutInflater.from(context).inflate(R.layout.item_home_episodes_tablet, parent, false)
        } else {
            inflatedView = LayoutInflater.from(context).inflate(R.layout.item_home_episodes, parent, false)
        }
        return EpisodeViewHolder(inflatedView)
    }

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        val item = items[position]

        if (item.resource.resourcesItem.portraitPicture != null) {
            // The portrait URL is the stored "portrait_resource_picture_path" prefix followed by
            // the item's portraitPicture, and it is decoded at no more than 1000 by 1000 pixels.
            Glide.with(holder!!.itemView.context).load(
                (holder!!.itemView.context!!.getSharedPreferences(
                    "sharedPreferences",
                    Context.MODE_PRIVATE
                ).apply { edit() }.getString(
                    "portrait_resource_picture_path", ""
                ) + item.resource.resourcesItem.portraitPicture))
                .override(1000, 1000)
                .into(holder.itemView.findViewById<ImageView>(R.id.iv_serie_episode))
        }
        else {
            // Clearing the pending Glide request first stops a load that was started for an
            // earlier item from later overwriting the placeholder in this recycled view.
            Glide.with(holder.itemView.context).clear(holder.itemView.findViewById<ImageView>(R.id.iv_serie_episode))
            holder.itemView.findViewById<ImageView>(R.id.iv_serie_episode).setImageResource(R.drawable.no_image_dini)
        }

        // The badge image is requested on every bind, whether or not the check below then shows
        // it.
        Glide.with(holder!!.itemView.context)
            .load(
                holder!!.itemView.context!!.getSharedPreferences(
                    "sharedPreferences", Context.MODE_PRIVATE
                )
                    .apply { edit() }
                    .getString("new_collection_path", "")
            )
            .into(holder.itemView.findViewById<ImageView>(R.id.iv_new_collection))

        // isNewResource is force-unwrapped, so a null value throws a NullPointerException during
        // binding.
        if (item.resource.resourcesItem.isNewResource!!) {
            holder.itemView.findViewById<ImageView>(R.id.iv_new_collection).visibility =
                View.VISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.iv_new_collection).visibility =
                View.GONE
        }

        // Both weights are written into the bars' existing LayoutParams; for example, weightOn 3
        // and weightOff 1 give the "on" bar three quarters of the space the two bars divide by
        // weight. A null weight throws.
        val paramsOn = holder.itemView.findViewById<LinearLayout>(R.id.bar_on).layoutParams as LinearLayout.LayoutParams

        paramsOn.weight = item.resource.weightOn!!

        val paramsOff = holder.itemView.findViewById<LinearLayout>(R.id.bar_off).layoutParams as LinearLayout.LayoutParams

        paramsOff.weight = item.resource.weightOff!!

        // The holder and item are captured for this bind, and 4 is passed to the listener
        // unchanged.
        holder.itemView.setOnClickListener(VideoPlayerActionClickListener(holder, item,4))
    }
}
