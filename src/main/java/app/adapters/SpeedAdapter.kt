package app.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Dimension
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.OnSpeedClickListener
import app.model.SpeedItem
import kotlinx.android.synthetic.main.item_quality_video.view.*
import calraro.movies.streaming.R

// On donne le nom "SpeedAdapter" à une classe (RecyclerView.Adapter<RecyclerView.ViewHolder>)
class SpeedAdapter(
    private val context: Context,
    private val speeds: List<SpeedItem>, private val onSpeedClickListener: OnSpeedClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // onCreateViewHolder pour afficher le layout qu'il pour tous les stories
    // dans le "RECYCLERVIEW"
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val story: View = LayoutInflater.from(context).inflate(R.layout.item_quality_video, parent, false)
        return SpeedViewHolder(story)
    }

    // onBindViewHolder pour recuperer et afficher les données sur
    // chaque "item" dans le layout
    override fun onBindViewHolder(bannerViewHolder: RecyclerView.ViewHolder, position: Int) {
        val speedViewHolder = bannerViewHolder as SpeedViewHolder

        val speed = speeds[position]
        val onSpeedClickListener = onSpeedClickListener
        speedViewHolder.itemView.tv_container.text = speed.label
        // Selected rows get bold 16 sp text with iv_container shown; others get normal 14 sp text
        // with it removed. Both branches set all three properties because holders are recycled and
        // would otherwise keep the previous row's look.
        if (speed.selected) {
            speedViewHolder.itemView.tv_container.typeface = Typeface.DEFAULT_BOLD
            speedViewHolder.itemView.tv_container.setTextSize(Dimension.SP, 16F)
            speedViewHolder.itemView.iv_container.visibility = View.VISIBLE
        } else {
            speedViewHolder.itemView.tv_container.typeface = Typeface.DEFAULT
            speedViewHolder.itemView.tv_container.setTextSize(Dimension.SP, 14F)
            speedViewHolder.itemView.iv_container.visibility = View.GONE
        }

        // The listener captures the SpeedItem bound here, so a click always reports this row's
        // item until the row is bound again.
        speedViewHolder.itemView.quality_container.setOnClickListener{
                onSpeedClickListener.onSpeedClick(speed)
        }
    }

    // getItemCount pour obtenir le nombre d'items dans le layout
    override fun getItemCount(): Int {
        return speeds.size
    }

    // Class pour recuperer des elements contenues dans notre layout
    // ou pour leur donner des fonctionnalités via des methodes ou fonctions.
    class SpeedViewHolder(stories: View) : RecyclerView.ViewHolder(stories)
}
