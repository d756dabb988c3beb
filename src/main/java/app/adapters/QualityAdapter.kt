/*
 * Shows a list of QualityItem rows. The selected row has bold 16sp text and a visible marker icon,
 * and the other rows have regular 14sp text with the icon removed from the layout. Taps on a row's
 * container go to MultiActionClickListener, which receives the shared QualityClickListener, the
 * row's item and code 4.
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
import app.model.QualityItem
import app.callbacks.QualityClickListener
import app.listeners.MultiActionClickListener
import calraro.movies.streaming.R

class QualityAdapter(val context: Context?, val qualities: List<QualityItem>, private val listener: QualityClickListener): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class QualityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

        companion object {
            const val viewType = 0
            val TYPE_QUALITY = 0
        }
    }

    override fun getItemCount(): Int {
        return qualities.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = qualities[position]
        val listener = listener
        holder.itemView.findViewById<TextView>(R.id.tv_container).setText(item.name)
        // Both branches reset typeface, size and icon visibility, since RecyclerView reuses row
        // views and a row would otherwise keep the last item's styling.
        if (item.isSelected){
            holder.itemView.findViewById<TextView>(R.id.tv_container).setTypeface(Typeface.DEFAULT_BOLD)
            holder.itemView.findViewById<TextView>(R.id.tv_container).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            holder.itemView.findViewById<ImageView>(R.id.iv_container).setVisibility(View.VISIBLE)
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_container).setTypeface(Typeface.DEFAULT)
            holder.itemView.findViewById<TextView>(R.id.tv_container).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            holder.itemView.findViewById<ImageView>(R.id.iv_container).setVisibility(View.GONE)
        }
        // The handler is rebuilt on every bind, so it carries the item now at this position.
        holder.itemView.findViewById<RelativeLayout>(R.id.quality_container)
            .setOnClickListener(MultiActionClickListener(listener, item, 4))
    }

    /**
     * viewType is ignored, and every row inflates item_quality_video.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_quality_video, parent, false)
        return QualityViewHolder(view)
    }

}
