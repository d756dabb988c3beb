/*
 * Binds a list of LastSeenCollection items into rows for a RecyclerView. onCreateViewHolder
 * inflates a tablet or phone row layout depending on the "is_tablet" shared preference.
 * onBindViewHolder then fills each row: Glide loads the poster and two badge images using base
 * paths read from the same preferences, the item's flags decide which badge shows, and the two
 * weights size the progress bar. It also works out the item's favourite, liked and disliked state
 * from the id lists, and wires three click listeners with the item and holder.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import utils.MediaUtils
import app.listeners.SwitchClickListener
import app.listeners.VideoPlayerActionClickListener
import com.bumptech.glide.Glide
import app.listeners.DotsProgressClickListener
import app.model.LastSeenCollection
import calraro.movies.streaming.R
import kotlin.jvm.internal.Ref.BooleanRef

/**
 * Keeps the constructor arguments in read-only fields. Favourite, like and dislike state is looked
 * up again from these id lists on every bind.
 */
class CollectionAdapter4(context: Context,items: List<LastSeenCollection>,favouriteIds: List<Int>,lickeIds: List<Int>,
    dislikeIds: List<Int>, dotsClickListener: DotsProgressClickListener): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items: List<LastSeenCollection>
    val context: Context
    val lickeIds: List<Int>
    val dotsClickListener: DotsProgressClickListener
    val favouriteIds: List<Int>
    val dislikeIds: List<Int>
   
    override fun getItemCount(): Int {
        return items.size
    }

   override    fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        var viewHolder = holder
        // The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder.
        viewHolder = viewHolder as CollectionAdapter4.ViewHolder
        val item = items[i]
        val favouriteIds = this.favouriteIds
        val lickeIds = this.lickeIds
        val dislikeIds = this.dislikeIds
        val dotsClickListener = this.dotsClickListener
        // The stored portrait_picture_path value is prefixed to the picture path, and the load
        // is resized to 1000 by 1000.
        if (item.collectionItem.portraitPicture != null) {
            Glide.with(viewHolder.itemView.context)
                .load(
                    viewHolder.itemView.context.getSharedPreferences(
                        "sharedPreferences", Context.MODE_PRIVATE
                    ).also { it.edit() }
                        .getString(
                            "portrait_picture_path", ""
                        ) + item.collectionItem
                        .portraitPicture
                ).override(1000, 1000).into(viewHolder.itemView.findViewById<ImageView>(R.id.iv_movie))
        } else {
            // Clearing first cancels any Glide load still pending for a recycled row, so it cannot
            // replace the placeholder afterwards.
            Glide.with(viewHolder.itemView.context).clear(viewHolder.itemView.findViewById<ImageView>(R.id.iv_movie))
            viewHolder.itemView.findViewById<ImageView>(R.id.iv_movie).setImageResource(R.drawable.no_image_dini)
        }
        // The new-collection badge comes straight from the "new_collection_path" preference, and
        // unlike the other two images it is not resized.
        Glide.with(viewHolder.itemView.context)
            .load(
                viewHolder.itemView.context.getSharedPreferences(
                    "sharedPreferences", Context.MODE_PRIVATE
                ).also { it.edit() }
                    .getString(
                        "new_collection_path", ""
                    )
            ).into(
                    viewHolder.itemView.findViewById<ImageView>(
                        R.id.iv_new_collection
                    )
                )
        Glide.with(viewHolder.itemView.context)
            .load(
                viewHolder.itemView.context.getSharedPreferences(
                    "sharedPreferences", Context.MODE_PRIVATE
                ).also { it.edit() }
                    .getString(
                        "new_resource_path", ""
                    )
            ).override(1000, 1000).into(
                viewHolder.itemView.findViewById<ImageView>(
                    R.id.iv_new_episodes
                )
            )
        // isNewCollection and isNewResourcesIntoThisCollection must be non-null, or `!!` throws.
        // Traced through the four branches, the new-collection badge shows whenever
        // isNewCollection is true, and the new-episodes badge shows only when isNewCollection is
        // false and new resources is true.
        if (item.collectionItem.isNewCollection!! && item.collectionItem
                .isNewResourcesIntoThisCollection!!
        ) {
            viewHolder.itemView.findViewById<ImageView>(R.id.iv_new_collection).visibility =
                View.VISIBLE
            viewHolder.itemView.findViewById<ImageView>(R.id.iv_new_episodes).visibility =
                View.GONE
        } else if (item.collectionItem.isNewCollection!! && !item.collectionItem
                .isNewResourcesIntoThisCollection!!
        ) {
            viewHolder.itemView.findViewById<ImageView>(R.id.iv_new_collection).visibility =
                View.VISIBLE
            viewHolder.itemView.findViewById<ImageView>(R.id.iv_new_episodes).visibility =
                View.GONE
        } else if (!item.collectionItem
                .isNewCollection!! && item.collectionItem
                .isNewResourcesIntoThisCollection!!
        ) {
            viewHolder.itemView.findViewById<ImageView>(R.id.iv_new_collection).visibility =
                View.GONE
            viewHolder.itemView.findViewById<ImageView>(R.id.iv_new_episodes).visibility =
                View.VISIBLE
        } else {
            viewHolder.itemView.findViewById<ImageView>(R.id.iv_new_collection).visibility =
                View.GONE
            viewHolder.itemView.findViewById<ImageView>(R.id.iv_new_episodes).visibility =
                View.GONE
        }

        // weightOn and weightOff split the bar's space in proportion, so 3 and 7 give the "on"
        // part 30%. Both must be non-null.
        var params =
            viewHolder.itemView.findViewById<LinearLayout>(R.id.bar_on).layoutParams as LinearLayout.LayoutParams
        params.weight = item.weightOn!!

        params =
            viewHolder.itemView.findViewById<LinearLayout>(R.id.bar_off).layoutParams as LinearLayout.LayoutParams
        params.weight = item.weightOff!!
        viewHolder.itemView.findViewById<ImageView>(R.id.play_progress_image).setOnClickListener(
            SwitchClickListener(
                item, viewHolder, 6
            )
        )

        // Each flag starts false. The flags are BooleanRef holders, so the listener gets the
        // holder objects themselves rather than copied booleans.
        val isFavourite = BooleanRef()
        val isLiked = BooleanRef()
        val isDisLiked = BooleanRef()

        // Each loop scans its whole list. An empty list leaves the flag false, and duplicate ids
        // only set it true again.
        for (id in favouriteIds) {
            if (id == item.collectionItem.id) isFavourite.element =
                true
        }
        for (id in lickeIds) {
            if (id == item.collectionItem.id) isLiked.element = true
        }
        for (id in dislikeIds) {
            if (id == item.collectionItem.id) isDisLiked.element =
                true
        }
        viewHolder.itemView.findViewById<ImageView>(R.id.info_progress_image).setOnClickListener(
            DetailClickListener(
                viewHolder, item, isFavourite, isLiked, isDisLiked, 1
            )
        )
        viewHolder.itemView.findViewById<ImageView>(R.id.dots_progress_image).setOnClickListener(
            VideoPlayerActionClickListener(dotsClickListener, item, 3)
        )


    }

    /**
     * The viewType argument is ignored. Only the exact string "true" selects the tablet layout,
     * and a missing preference falls back to "false" and the phone layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return if (context.getSharedPreferences(
                "sharedPreferences", Context.MODE_PRIVATE
            ).also { it.edit() }
                .getString("is_tablet", "false") == "true"
        ) {
            val view: View = LayoutInflater.from(context).inflate(
                R.layout.item_last_seen_round_corner_tablet,
                parent,
                false
            )
            (ViewHolder(view))
        } else {
            val view: View = LayoutInflater.from(context).inflate(
                R.layout.item_last_seen_round_corner,
                parent,
                false
            )
            (ViewHolder(view))
        }
    }

    /**
     * Stores no view references, so every bind looks each child view up with findViewById.
     */
    class ViewHolder  constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        companion object {
            const val viewType = 0
        }
    }

    /**
     * Runs once at construction and assigns each field from the constructor parameter with the
     * same name.
     */
    init {
        this.items = items
        this.context = context
        this.lickeIds = lickeIds
        this.dislikeIds = dislikeIds
        this.favouriteIds = favouriteIds
        this.dotsClickListener = dotsClickListener
    }
}
