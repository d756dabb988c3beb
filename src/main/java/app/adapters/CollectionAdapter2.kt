/*
 * Binds each collection in a fixed list to a row showing its portrait image, two badge images and
 * a click handler on the picture. onCreateViewHolder picks a tablet or phone layout from a stored
 * flag. onBindViewHolder fills the row, reading image path prefixes from the same
 * SharedPreferences file on every bind. Favourite, like and dislike state is worked out per row by
 * scanning three id lists given at construction. That state is then handed to the picture's click
 * listener as mutable holders.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import calraro.movies.streaming.R

import app.model2.CollectionsListModel
import kotlin.jvm.internal.Ref

class CollectionAdapter2(
    private val context: Context?, private val collections: List<CollectionsListModel>,
    private val favouritesList: List<Int>, private val likeList: List<Int>,
    private val dislikeList: List<Int>
) : RecyclerView.Adapter<CollectionAdapter2.CollectionViewHolder>() {

    override fun getItemCount(): Int {
        return collections.size
    }

    override fun onBindViewHolder(holder: CollectionViewHolder, position: Int) {
        val collectionViewHolder = holder
        val collectionby = collections[position]
        val favouritesList = favouritesList
        val likeList = likeList
        val dislikeList = dislikeList

        // The image URL is the stored portrait_picture_path prefix followed by the collection's
        // portraitPicture, joined as plain strings. override(1000, 1000) asks Glide to decode to
        // that size.
        if (collectionby.portraitPicture != null) {
            Glide.with(collectionViewHolder.itemView.context)
                .load(
                    collectionViewHolder.itemView.context
                        .getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                        .getString("portrait_picture_path", "") + collectionby.portraitPicture
                )
                .override(1000, 1000)
                .into(collectionViewHolder.itemView.findViewById<ImageView>(R.id.iv_movie))
        } else {
            // Clearing first cancels any Glide request still pending for this recycled ImageView,
            // so an earlier row's image cannot land on top of the placeholder set next.
            Glide.with(collectionViewHolder.itemView.context).clear(collectionViewHolder.itemView.findViewById<ImageView>(R.id.iv_movie))
            collectionViewHolder.itemView.findViewById<ImageView>(R.id.iv_movie).setImageResource(R.drawable.no_image_dini)
        }

        // Both badge images are loaded on every bind, whatever their visibility; the branch below
        // then decides which one is shown.
        Glide.with(collectionViewHolder.itemView.context)
            .load(
                collectionViewHolder.itemView.context.getSharedPreferences(
                    "sharedPreferences",
                    Context.MODE_PRIVATE
                )
                    .getString("new_collection_path", "")
            )
            .into(collectionViewHolder.itemView.findViewById<ImageView>(R.id.iv_new_collection))
        Glide.with(collectionViewHolder.itemView.context)
            .load(
                collectionViewHolder.itemView.context
                    .getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                    .getString("new_resource_path", "")
            )
            .override(1000, 1000)
            .into(collectionViewHolder.itemView.findViewById<ImageView>(R.id.iv_new_episodes))

        // Whenever isNewCollection is true, the new-collection badge is shown and the episodes
        // badge is hidden, so the first two branches give the same result. The episodes badge
        // shows only for a collection that is not new but has new resources. Either flag being
        // null throws at the !! check.
        if (collectionby.isNewCollection!! && collectionby.isNewResourcesIntoThisCollection!! ) {
            collectionViewHolder.itemView.findViewById<ImageView>(R.id.iv_new_collection).visibility = View.VISIBLE
            collectionViewHolder.itemView.findViewById<ImageView>(R.id.iv_new_episodes).visibility = View.GONE
        } else if (collectionby.isNewCollection!! && !collectionby.isNewResourcesIntoThisCollection!!) {
            collectionViewHolder.itemView.findViewById<ImageView>(R.id.iv_new_collection).visibility = View.VISIBLE
            collectionViewHolder.itemView.findViewById<ImageView>(R.id.iv_new_episodes).visibility = View.GONE
        } else if (!collectionby.isNewCollection!! && collectionby.isNewResourcesIntoThisCollection!! ) {
            collectionViewHolder.itemView.findViewById<ImageView>(R.id.iv_new_collection).visibility = View.GONE
            collectionViewHolder.itemView.findViewById<ImageView>(R.id.iv_new_episodes).visibility = View.VISIBLE
        } else {
            collectionViewHolder.itemView.findViewById<ImageView>(R.id.iv_new_collection).visibility = View.GONE
            collectionViewHolder.itemView.findViewById<ImageView>(R.id.iv_new_episodes).visibility = View.GONE
        }

        // Each Ref.BooleanRef starts false and is set true if the collection id appears anywhere
        // in the matching list; duplicates make no difference. The holders, not plain booleans, go
        // to the listener, so whatever keeps them can read or change the flags later.
        val isFovourite = Ref.BooleanRef()
        val isLike = Ref.BooleanRef()
        val isDislike = Ref.BooleanRef()
        for (favMovie in favouritesList) {
            if (favMovie == collectionby.id) {
                isFovourite.element = true
            }
        }
        for (favMovie in likeList) {
            if (favMovie == collectionby.id) {
                isLike.element = true
            }
        }
        for (favMovie in dislikeList) {
            if (favMovie == collectionby.id) {
                isDislike.element = true
            }
        }

        collectionViewHolder.itemView.findViewById<ImageView>(R.id.iv_movie).setOnClickListener(
            ItemDetailClickListener(
                collectionViewHolder, collectionby, isFovourite, isLike,
                isDislike, 1
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionViewHolder {
        val view: View
        val viewHolder: CollectionViewHolder
        // A null context throws here. Only the exact stored string "true" selects the tablet
        // layout; any other stored value falls back to the phone layout.
        if (context!!.getSharedPreferences(
                "sharedPreferences",
                Context.MODE_PRIVATE
            )
                .getString("is_tablet", "false") == "true"
        ) {
            view = LayoutInflater.from(context).inflate(
                R.layout.item_collection_list_vertical_tablet,
                parent, false
            )
            viewHolder = CollectionViewHolder(view)
        } else {
            view = LayoutInflater.from(context).inflate(
                R.layout.item_collection_list_vertical,
                parent, false
            )
            viewHolder = CollectionViewHolder(view)
        }
        return viewHolder
    }

    class CollectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        companion object { const val viewType = 0 }

    }
}
