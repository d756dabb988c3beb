/*
 * On a click, starts DetailSerieActivity from the holder's item-view context, passing the
 * collection id and the three flags given at construction as extras.
 */
package app.adapters

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.model2.CollectionsListModel
import calraro.movies.streaming.ui.main.activity.DetailSerieActivity

/** A home collection poster: opens the collection's detail screen with its favourite, like and dislike flags. */
class CollectionsInfosData(
    val holder: RecyclerView.ViewHolder,
    val collection: CollectionsListModel,
    val isFavourite: Boolean,
    val isLike: Boolean,
    val isDislike: Boolean
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The activity is started from the row's own view context, so the listener holds no
        // context of its own.
        val intent = Intent(holder.itemView.context, DetailSerieActivity::class.java)
        intent.putExtra("id_collection", collection.id)
        intent.putExtra("favourite", isFavourite)
        intent.putExtra("like", isLike)
        intent.putExtra("dislike", isDislike)
        holder.itemView.context.startActivity(intent)
    }
}
