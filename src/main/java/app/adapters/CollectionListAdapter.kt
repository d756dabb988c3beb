/*
 * Shows collections in a vertical list and loads each poster with Glide from a base path kept in
 * shared preferences joined with the item's portraitPicture. One of two badge images, "new
 * collection" or "new episodes", is shown from the item's two flags. Favourite, like and dislike
 * state is worked out per row by scanning the three id lists given at construction, then passed
 * with the item to a CollectionsInfosData click handler on the poster. The tablet or phone row
 * layout is chosen when each holder is created, from the "is_tablet" preference.
 */
package app.adapters

import utils.MediaUtils
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.model2.CollectionsListModel
import com.bumptech.glide.Glide
import calraro.movies.streaming.R

class CollectionListAdapter(
    val context: Context,
    val list: List<CollectionsListModel>,
    val favourites: List<Int>,
    val likes: List<Int>,
    val dislikes: List<Int>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as CollectionViewHolder
        val item = list[position]
        val favourites = favourites
        val likes = likes
        val dislikes = dislikes

                // The stored path is put in front of portraitPicture to form the image location.
                // MediaUtils then gets it with a size of 1000 by 1000 before Glide loads it.
                val portraitPicturePath = holder.itemView.context!!.getSharedPreferences(
                    "sharedPreferences",
                    Context.MODE_PRIVATE
                )
                    .getString("portrait_picture_path", "")

                if (item.portraitPicture!=null){
                    Glide.with(holder.itemView.context)
                        .load(
                            MediaUtils.getCenterCropUrlByProportionalOptimizer(
                                1000,
                                1000,
                                "$portraitPicturePath${item.portraitPicture}"
                            )
                        )
                        .into(holder.itemView.findViewById<ImageView>(R.id.iv_movie))
                }else{
                    // Clearing cancels any Glide load still pending for this recycled view, so a
                    // late image from an earlier item cannot replace the placeholder.
                    Glide.with(holder.itemView.context).clear(holder.itemView.findViewById<ImageView>(R.id.iv_movie))
                    holder.itemView.findViewById<ImageView>(R.id.iv_movie).setImageResource(R.drawable.no_image_dini)
                }
                val resourcePicturePath = holder.itemView.context!!.getSharedPreferences(
                    "sharedPreferences",
                    Context.MODE_PRIVATE
                )
                    .getString("new_collection_path", "")

                // The new-collection badge loads the stored path as it is, without the MediaUtils
                // sizing used for the poster and the new-episodes badge.
                Glide.with(holder.itemView.context)
                    .load(resourcePicturePath)
                    .into(holder.itemView.findViewById<ImageView>(R.id.iv_new_collection))

                val newResourcePicturePath = holder.itemView.context!!.getSharedPreferences(
                    "sharedPreferences",
                    Context.MODE_PRIVATE
                )
                    .getString("new_resource_path", "")

                Glide.with(holder.itemView.context)
                    .load(
                        MediaUtils.getCenterCropUrlByProportionalOptimizer(
                            1000,
                            1000,
                            "$newResourcePicturePath"
                        )
                    )
                    .into(holder.itemView.findViewById<ImageView>(R.id.iv_new_episodes))

                // isNewCollection takes priority: when it is true, only the collection badge
                // shows, whatever isNewResourcesIntoThisCollection holds. The episodes badge shows
                // only for false and true, and both are hidden when both flags are false. Either
                // flag being null throws here.
                if (item.isNewCollection!! && item.isNewResourcesIntoThisCollection!!) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_new_collection).visibility = View.VISIBLE
                    holder.itemView.findViewById<ImageView>(R.id.iv_new_episodes).visibility = View.GONE
                }else if (item.isNewCollection!! && !item.isNewResourcesIntoThisCollection!!) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_new_collection).visibility = View.VISIBLE
                    holder.itemView.findViewById<ImageView>(R.id.iv_new_episodes).visibility = View.GONE
                } else if (!item.isNewCollection!! && item.isNewResourcesIntoThisCollection!!) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_new_collection).visibility = View.GONE
                    holder.itemView.findViewById<ImageView>(R.id.iv_new_episodes).visibility = View.VISIBLE
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.iv_new_collection).visibility = View.GONE
                    holder.itemView.findViewById<ImageView>(R.id.iv_new_episodes).visibility = View.GONE
                }


                // Each flag turns true once any id in its list equals item.id, and the whole list
                // is always scanned. For example, favourites [3, 7] with item.id 7 gives
                // isFavourite true.
                var isFavourite=false
                var isLiked=false
                var isDisliked=false
                for (i in favourites){
                    if(i==item.id){
                        isFavourite=true
                    }
                }
                for (i in likes){
                    if(i==item.id){
                        isLiked=true
                    }
                }
                for (i in dislikes){
                    if(i==item.id){
                        isDisliked=true
                    }
                }


                // The three flags are captured at bind time, so the handler sees list changes only
                // after the row is bound again.
                holder.itemView.findViewById<ImageView>(R.id.iv_movie).setOnClickListener{
                    CollectionsInfosData(holder, item, isFavourite, isLiked, isDisliked).onClick(it)
                }


        }


    class CollectionViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * The preference is compared with the string "true". Any other value, including a missing key
     * (default "false"), uses the phone layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString(
                "is_tablet", "false") == "true")
        {
            val view = LayoutInflater.from(context).inflate(R.layout.item_collection_list_vertical_tablet, parent, false)
            CollectionViewHolder(view)
        }else{
            val view = LayoutInflater.from(context).inflate(R.layout.item_collection_list_vertical, parent, false)
            CollectionViewHolder(view)
        }

    }

}
