/*
 * Shows a list of image URLs as swipeable pages: onCreateViewHolder builds a bare ImageView that
 * fills its parent, and onBindViewHolder has Glide load the URL at the page's position into it.
 */
package walkthrough

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/** The walkthrough's pages: one full-size image a page, loaded from its URL. */
class WalkthroughPagerAdapter(private val images: List<String>) : RecyclerView.Adapter<WalkthroughPagerAdapter.PageViewHolder>() {

    class PageViewHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val image = ImageView(parent.context)
        image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        /**
         * CENTER_CROP fills the whole page and trims what overflows, so an image of another aspect
         * ratio leaves no empty bars.
         */
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        return PageViewHolder(image)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        Glide.with(holder.image).load(images[position]).into(holder.image)
    }

    override fun getItemCount(): Int = images.size
}
