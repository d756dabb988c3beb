/*
 * Shows one image tile per Season of a collection and attaches a SeasonDetailClickListener to each
 * tile's image. The picture comes from the season, falls back to the collection's picture and then
 * to a bundled placeholder, with path prefixes read from the "sharedPreferences" file. On each
 * bind, the collection id is parsed from the season's first resource and looked up in the
 * favourites, like and dislike id lists. The three results are passed to the listener.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref
import app.model2.CollectionsListModel
import app.model2.Season
import com.bumptech.glide.Glide
import calraro.movies.streaming.R

class SeasonImagesAdapter(
    val context: Context?,
    private val collection: CollectionsListModel,
    val seasons: List<Season>,
    private val favouritesList: List<Int>?,
    private val likeList: List<Int>?,
    private val dislikeList: List<Int>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class SeasonImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int {
        return seasons.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = seasons[position]
        // The three id lists are declared nullable but must be non-null by the time any row binds,
        // or the !! throws.
        val favouritesList = favouritesList!!
        val likeList = likeList!!
        val dislikeList = dislikeList!!
        val collection = collection

        // The picture is chosen in this order: the season portrait with the season prefix, then
        // the collection portrait with the collection prefix. Failing both, any pending load is
        // cleared and the placeholder is shown.
        if (item.portraitPicture != null) {
            Glide.with(holder.itemView.context)
                .load(
                    holder.itemView.context!!.getSharedPreferences(
                        "sharedPreferences",
                        Context.MODE_PRIVATE
                    ).also { it.edit() }
                        .getString("portrait_season_picture_path", "") + item.portraitPicture
                )
                .override(1000, 1000)
                .into(holder.itemView.findViewById<ImageView>(R.id.iv_movie))
        }
        else if (collection.portraitPicture != null) {
            Glide.with(holder.itemView.context)
                .load(
                    holder.itemView.context!!.getSharedPreferences(
                        "sharedPreferences",
                        Context.MODE_PRIVATE
                    ).also { it.edit() }
                        .getString("portrait_picture_path", "") + collection.portraitPicture
                )
                .override(1000, 1000)
                .into(holder.itemView.findViewById<ImageView>(R.id.iv_movie))
        }  else {
            Glide.with(holder.itemView.context).clear(holder.itemView.findViewById<ImageView>(R.id.iv_movie))
            holder.itemView.findViewById<ImageView>(R.id.iv_movie)
                .setImageResource(R.drawable.no_image_dini)
        }
        Glide.with(holder.itemView.context)
            .load(
                holder.itemView.context!!.getSharedPreferences(
                    "sharedPreferences",
                    Context.MODE_PRIVATE
                ).also { it.edit() }
                    .getString("new_collection_path", "")
            )
            .into(holder.itemView.findViewById<ImageView>(R.id.iv_new_collection))

        Glide.with(holder.itemView.context)
            .load(
                holder.itemView.context!!.getSharedPreferences(
                    "sharedPreferences",
                    Context.MODE_PRIVATE
                ).also { it.edit() }
                    .getString("new_resource_path", "")
            )
            .override(1000, 1000)
            .into(holder.itemView.findViewById<ImageView>(R.id.iv_new_episodes))

        // Only the new-episodes badge can become visible, because the new-collection badge is set
        // to GONE in both branches. newResourcesForView must be non-null.
        val isNew = item.newResourcesForView!!
        if (isNew) {
            holder.itemView.findViewById<ImageView>(R.id.iv_new_collection).visibility =
                View.GONE
            holder.itemView.findViewById<ImageView>(R.id.iv_new_episodes).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.iv_new_collection).visibility =
                View.GONE
            holder.itemView.findViewById<ImageView>(R.id.iv_new_episodes).visibility = View.GONE
        }

        // The id is the text after the first "/" in the first resource's collection string, so
        // "collections/17" gives 17. With no "/", indexOf returns -1, the substring starts at 0
        // and the whole string is parsed. Non-digit text makes toInt throw, and resources must
        // hold at least one entry.
        val split = item.resources!![0].collection!!
            .substring(item.resources!![0].collection!!.indexOf("/") + 1)
        val collectionId = split.toInt()
        var isFavourite = false
        var isLiked = false
        var isDisliked = false

        // Each list is scanned in full and a flag becomes true on any match, so duplicate ids
        // change nothing.
        for (favourite in favouritesList) if (favourite == collectionId) isFavourite = true
        for (like in likeList) if (like == collectionId) isLiked = true
        for (dislike in dislikeList) if (dislike == collectionId) isDisliked = true

        // The listener is set on the image, not on the whole item view. Each flag goes into its
        // own new BooleanRef, so every bind gives the listener fresh mutable holders that no other
        // row shares. The holder cast holds because onCreateViewHolder only creates
        // SeasonImageViewHolder.
        holder.itemView.findViewById<ImageView>(R.id.iv_movie)
            .setOnClickListener(
                SeasonDetailClickListener(
                    holder as SeasonImageViewHolder,
                    collectionId,
                    item,
                    Ref.BooleanRef().also { it.element = isFavourite },
                    Ref.BooleanRef().also { it.element = isLiked },
                    Ref.BooleanRef().also { it.element = isDisliked }
                )
            )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The tablet flag is the string "true". Any other value, or a missing key, picks the phone
        // layout.
        val isTablet =
            context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).also { it.edit() }
                .getString("is_tablet", "false")
        if (isTablet == "true") {
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.item_images_round_corner_tablet, parent, false)
            return SeasonImageViewHolder(view)
        } else {
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.item_images_round_corner, parent, false)
            return SeasonImageViewHolder(view)
        }
    }
}
