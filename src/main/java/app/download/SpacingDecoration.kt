package app.download

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        val position = layoutParams.viewLayoutPosition

        // Start from zero offsets so only the right edge is changed below.
        outRect.set(0 , 0, 0, 0)

        val viewHolder = parent.getChildViewHolder(view)
        val viewType = viewHolder?.bindingAdapterPosition ?: RecyclerView.NO_POSITION
        // Every item except the last one overlaps the next by the given spacing
        if (viewType != state.itemCount -1) {
            // A negative spacing pulls the next item that many pixels over this one.
            outRect.right = spacing
        }
    }
}
