/*
 * Fills a RecyclerView with one row per QualityItem for choosing a download quality. Each row
 * shows the item's name and a radio drawable, styled by the item's isSelected flag.
 * onCreateViewHolder always inflates the same row layout. onBindViewHolder styles the row and
 * attaches a new click handler that holds the shared QualityClickListener and the bound item, so a
 * tap reports which quality was picked.
 */
package app.adapters

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.QualityClickListener
import app.listeners.VideoPlayerActionClickListener
import app.model.QualityItem
import calraro.movies.streaming.R

class DownloadVideoAdapter(val context: Context, val qualities: List<QualityItem>, private val listener: QualityClickListener): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class DownloadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

        companion object {
            const val viewType = 0
            val TYPE_QUALITY = 0
        }
    }

    override fun getItemCount(): Int {
        return qualities.size
    }

    /**
     * Both branches set typeface, text size and drawable because a recycled row keeps whatever the
     * previous item left. A selected item gets bold 16sp text and the checked drawable, and any
     * other item gets regular 14sp text and the unchecked drawable.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = qualities[position]
        val listener = listener
        holder.itemView.findViewById<TextView>(R.id.tv_container).setText(item.name)
        if (item.isSelected){
            holder.itemView.findViewById<TextView>(R.id.tv_container).setTypeface(Typeface.DEFAULT_BOLD)
            holder.itemView.findViewById<TextView>(R.id.tv_container).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            holder.itemView.findViewById<ImageView>(R.id.iv_container).setImageResource(R.drawable.radio_checked_white)
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_container).setTypeface(Typeface.DEFAULT)
            holder.itemView.findViewById<TextView>(R.id.tv_container).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            holder.itemView.findViewById<ImageView>(R.id.iv_container).setImageResource(R.drawable.radio_unchecked_white)
        }
        // A new handler is made on every bind, so it holds the item now at this position rather
        // than one from an earlier binding of the same view.
        holder.itemView.findViewById<RelativeLayout>(R.id.quality_container)
            .setOnClickListener(VideoPlayerActionClickListener(listener, item, 6))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_download_video, parent, false)
        return DownloadViewHolder(view)
    }

}
