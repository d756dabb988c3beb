/*
 * Binds a list of collections into vertical cards, each with a poster, two status badges and a tap
 * that opens the detail screen. onCreateViewHolder picks a tablet or phone layout from the
 * "is_tablet" preference string, and onBindViewHolder builds image URLs by prefixing path strings
 * stored in shared preferences. For each row it scans the favourites, likes and dislikes id lists
 * to work out three flags for that item, which travel to the detail activity as intent extras.
 */
package app.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model2.CollectionsListModel
import com.bumptech.glide.Glide
import calraro.movies.streaming.R
import calraro.movies.streaming.ui.main.activity.DetailSerieActivity as DetailActivity
import kotlinx.android.synthetic.main.item_collection_list_vertical.view.*

class CollectionAdapter(val context: Context, val items: List<CollectionsListModel>, val favourites: List<Int>, val likes: List<Int>, val dislikes: List<Int>): RecyclerView.Adapter<CollectionAdapter.CollectionViewHolder>() {

    class CollectionViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int {
        return items.size
    }

    // Runs for every row that scrolls into view, so each visible property is set on both branches
    // to overwrite whatever a recycled view showed before.
    override fun onBindViewHolder(holder: CollectionViewHolder, position: Int) {
        val item = items[position]
        val items_favourites = favourites
        val items_likes = likes
        val items_dislikes = dislikes

        val sharedPreferences = holder.itemView.context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        if(item.portraitPicture != null) {
            Glide.with(holder.itemView.context)
                    .load(sharedPreferences.getString("portrait_picture_path", "") + item.portraitPicture)
                    .override(1000, 1000)
                    .into(holder.itemView.iv_movie)
        } else {
            // Clearing cancels any pending Glide load on this recycled view, so a late poster from
            // an earlier row cannot replace the placeholder.
            Glide.with(holder.itemView.context).clear(holder.itemView.iv_movie)
            holder.itemView.iv_movie.setImageResource(R.drawable.no_image_dini)
        }

        // Both badge images load on every bind whatever the flags are; the block below only
        // toggles their visibility.
        Glide.with(holder.itemView.context)
                .load(sharedPreferences.getString("new_collection_path", "") + "new_1.png")
                .into(holder.itemView.iv_new_collection)

        Glide.with(holder.itemView.context)
                .load(sharedPreferences.getString("new_resource_path", "") + "new_1.png")
                .override(1000, 1000)
                .into(holder.itemView.iv_new_episodes)

        // Outcome by flag pair: the new-collection badge shows whenever isNewCollection is true,
        // and the new-episodes badge shows only when the collection is not new but has new
        // resources. If either flag is null, !! throws.
        if(item.isNewCollection!! && item.isNewResourcesIntoThisCollection!!) {
            holder.itemView.iv_new_collection.visibility = View.VISIBLE
            holder.itemView.iv_new_episodes.visibility = View.GONE
        } else if(item.isNewCollection!! && !item.isNewResourcesIntoThisCollection!!) {
            holder.itemView.iv_new_collection.visibility = View.VISIBLE
            holder.itemView.iv_new_episodes.visibility = View.GONE
        } else if(!item.isNewCollection!! && item.isNewResourcesIntoThisCollection!!) {
            holder.itemView.iv_new_collection.visibility = View.GONE
            holder.itemView.iv_new_episodes.visibility = View.VISIBLE
        } else {
            holder.itemView.iv_new_collection.visibility = View.GONE
            holder.itemView.iv_new_episodes.visibility = View.GONE
        }

        // Each flag becomes true if the item's id appears anywhere in the matching list;
        // duplicates change nothing and an empty list leaves it false. Example: id 7 with likes
        // [3, 7] gives in_item_likes true.
        var in_items_favourites = false
        var in_item_likes = false
        var in_item_dislikes = false

        for(item_favourite in items_favourites) {
            if (item_favourite == item.id) {
                in_items_favourites = true
            }
        }

        for(item_like in items_likes) {
            if(item_like == item.id) {
                in_item_likes = true
            }
        }

        for(item_dislike in items_dislikes) {
            if(item_dislike == item.id) {
                in_item_dislikes = true
            }
        }

        // The listener captures the flags computed at bind time, so changes to the lists show up
        // only after the row is bound again.
        holder.itemView.iv_movie.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View?) {
                val intent = Intent(holder.itemView.context, DetailActivity::class.java)
                intent.putExtra("like", in_item_likes)
                intent.putExtra("dislike", in_item_dislikes)
                intent.putExtra("favourite", in_items_favourites)
                intent.putExtra("id_collection", item.id)
                holder.itemView.context.startActivity(intent)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionViewHolder {
        val holder: CollectionViewHolder
        val context_ = context
        // Any stored value other than exactly "true", including a missing key that yields "false",
        // selects the phone layout.
        val is_tablet = context_.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("is_tablet", "false")
        if (is_tablet == "true") {
            val view = LayoutInflater.from(context_).inflate(R.layout.item_collection_list_vertical_tablet, parent, false)
            holder = CollectionViewHolder(view)
        } else {
            val view = LayoutInflater.from(context_).inflate(R.layout.item_collection_list_vertical, parent, false)
            holder = CollectionViewHolder(view)
        }
        return holder
    }
}
