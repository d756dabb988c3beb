/*
 * Lists speakers with a one-based number and a name, highlights the row at the fixed
 * selectedIndex, and hands each row's click to a SpeakerClickListener along with itemClick.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.model2.Speaker
import calraro.movies.streaming.R

internal class SpeakerAdapter(
    val context: Context,
    val items: MutableList<Speaker>,
    val selectedIndex: Int,
    val itemClick: () -> Unit
) : RecyclerView.Adapter<SpeakerAdapter.SpeakerViewHolder>() {

    override fun getItemCount(): Int =items.size
    override fun onBindViewHolder(holderItem: SpeakerViewHolder, position: Int) {
        val itemPosition=items[position]
        with(holderItem.itemView){
            // id is nullable: an id of 0 shows "1", and a null id shows the text "null".
            findViewById<TextView>(R.id.id_speaker).text=(itemPosition.id?.plus(1)).toString()
            findViewById<TextView>(R.id.name_speaker).text=itemPosition.name
            // Unselected rows use ayah_bg here, not white as in the verse list.
            findViewById<RelativeLayout>(R.id.item_container).background =
                ContextCompat.getDrawable(context, when(position == selectedIndex){
                   true-> R.color.ayah_selected
                    else-> R.color.ayah_bg
                })

            // A new listener is set on each bind, so a recycled view reports its current position
            // and speaker.
            setOnClickListener(SpeakerClickListener(holderItem, position,itemPosition,itemClick))
        }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpeakerViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.item_list_speaker, parent, false)
        return SpeakerViewHolder(v)
    }

    class SpeakerViewHolder(v: View) : RecyclerView.ViewHolder(v)
}
