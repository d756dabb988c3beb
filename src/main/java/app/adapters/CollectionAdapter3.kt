/*
 * Binds each CollectionsListModel in a list to an image card. It picks a phone or tablet layout
 * from a stored string flag, loads the portrait picture or a placeholder with Glide, and shows at
 * most one of two badges based on the item's two newness flags. It also attaches a
 * CollectionsInfosData click listener that records whether the item's id is in the favourites,
 * like and dislike lists. Image paths and the tablet flag are read from the "sharedPreferences"
 * file on every create or bind.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.item_images_round_corner.view.*
import calraro.movies.streaming.R
import app.model2.CollectionsListModel

// On donne le nom "CollectionAdapter3" à une classe (RecyclerView.Adapter<RecyclerView.ViewHolder>)
class CollectionAdapter3(private val context: Context, private val collections: List<CollectionsListModel>, private val favouritesList: List<Int>, private val likeList: List<Int>, private val dislikeList: List<Int>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // onCreateViewHolder pour afficher le layout qu'il pour tous les collections
    // dans le "RECYCLERVIEW"
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Choix du layout selon que l'appareil est une tablette ou non
        val sharedPreferences = context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        // The flag is stored as a string, so only the exact value "true" picks the tablet layout;
        // any other value or a missing key picks the phone layout.
        if (sharedPreferences.getString("is_tablet", "false") == "true") {
            // attachToRoot is false because RecyclerView adds the view itself; the parent only
            // supplies layout parameters.
            val collection: View = LayoutInflater.from(context).inflate(R.layout.item_images_round_corner_tablet, parent, false)
            return CollectionViewHolder(collection)
        } else {
            val collection: View = LayoutInflater.from(context).inflate(R.layout.item_images_round_corner, parent, false)
            return CollectionViewHolder(collection)
        }
    }

    // onBindViewHolder pour recuperer et afficher les données sur
    // chaque "item" dans le layout
    override fun onBindViewHolder(bannerViewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns nothing but CollectionViewHolder
        // instances.
        val collectionViewHolder = bannerViewHolder as CollectionViewHolder

        val collection = collections[position]
        val favouritesList = favouritesList
        val likeList = likeList
        val dislikeList = dislikeList

        // The image address is the "portrait_picture_path" preference with portraitPicture
        // appended, requested at 1000 by 1000 pixels.
        if (collection.portraitPicture != null) {
            Glide.with(collectionViewHolder.itemView.context)
                .load(
                    collectionViewHolder.itemView.context.getSharedPreferences(
                        "sharedPreferences", Context.MODE_PRIVATE
                    ).getString("portrait_picture_path", "") + collection.portraitPicture
                )
                .override(1000, 1000)
                .into(collectionViewHolder.itemView.iv_movie)
        } else {
            // Clearing first cancels any load still pending for this recycled view, so an older
            // image cannot replace the placeholder later.
            Glide.with(collectionViewHolder.itemView.context).clear(collectionViewHolder.itemView.iv_movie)
            collectionViewHolder.itemView.iv_movie.setImageResource(R.drawable.no_image_dini)
        }

        // Both badge images are loaded on every bind; the branches below decide whether they show.
        Glide.with(collectionViewHolder.itemView.context)
            .load(
                collectionViewHolder.itemView.context.getSharedPreferences(
                    "sharedPreferences", Context.MODE_PRIVATE
                ).getString("new_collection_path", "")
            )
            .into(collectionViewHolder.itemView.iv_new_collection)

        Glide.with(collectionViewHolder.itemView.context)
            .load(
                collectionViewHolder.itemView.context.getSharedPreferences(
                    "sharedPreferences", Context.MODE_PRIVATE
                ).getString("new_resource_path", "")
            )
            .override(1000, 1000)
            .into(collectionViewHolder.itemView.iv_new_episodes)

        // Both flags must be non-null, since every path reaches a !! on each. The first two
        // branches give the same result, so a new collection shows only the new-collection badge,
        // and new episodes show only for a collection that is not new. Each branch sets both
        // visibilities because a recycled view keeps the previous item's state.
        if (collection.isNewCollection!! && collection.isNewResourcesIntoThisCollection!!) {
            collectionViewHolder.itemView.iv_new_collection.visibility = View.VISIBLE
            collectionViewHolder.itemView.iv_new_episodes.visibility = View.GONE
        } else if (collection.isNewCollection == true && !collection.isNewResourcesIntoThisCollection!!) {
            collectionViewHolder.itemView.iv_new_collection.visibility = View.VISIBLE
            collectionViewHolder.itemView.iv_new_episodes.visibility = View.GONE
        } else if (collection.isNewCollection == false && collection.isNewResourcesIntoThisCollection!!) {
            collectionViewHolder.itemView.iv_new_collection.visibility = View.GONE
            collectionViewHolder.itemView.iv_new_episodes.visibility = View.VISIBLE
        } else if (collection.isNewCollection == false && !collection.isNewResourcesIntoThisCollection!!) {
            collectionViewHolder.itemView.iv_new_collection.visibility = View.GONE
            collectionViewHolder.itemView.iv_new_episodes.visibility = View.GONE
        }

        // Each flag becomes true if the collection id occurs anywhere in its list, and duplicates
        // change nothing; for example, likeList [3, 7] with id 7 gives isLike true.
        var isFavourite = false
        var isLike = false
        var isDislike = false
        for (elements in likeList) {
            if (elements == collection.id) isLike = true
        }

        for (elements in dislikeList) {
            if (elements == collection.id) isDislike = true
        }

        for (elements in favouritesList) {
            if (elements == collection.id) isFavourite = true
        }

        // A new listener is built on every bind, so the recycled view carries this item's
        // collection and flags rather than those of the item it showed before.
        collectionViewHolder.itemView.iv_movie.setOnClickListener(
            CollectionsInfosData(
                collectionViewHolder,
                collection,
                isFavourite,
                isLike,
                isDislike
            )
        )
    }

    // getItemCount pour obtenir le nombre d'items dans le layout
    override fun getItemCount(): Int {
        // The count follows the list passed to the constructor; nothing here replaces that list.
        return collections.size
    }

    // Class pour recuperer des elements contenues dans notre layout
    // ou pour leur donner des fonctionnalités via des methodes ou fonctions.
    class CollectionViewHolder(collection: View) : RecyclerView.ViewHolder(collection)
}
