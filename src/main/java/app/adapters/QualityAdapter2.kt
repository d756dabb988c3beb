package app.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Dimension
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.OnQualityClickListener
import kotlinx.android.synthetic.main.item_quality_video.view.*
import calraro.movies.streaming.R
import app.model2.SubtitlesItem

// On donne le nom "QualityAdapter2" à une classe (RecyclerView.Adapter<RecyclerView.ViewHolder>)
class QualityAdapter2(
    private val context: Context,
    private val qualities: List<SubtitlesItem>, private val onQualityClickListener: OnQualityClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // onCreateViewHolder pour afficher le layout qu'il pour tous les stories
    // dans le "RECYCLERVIEW"
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val story: View = LayoutInflater.from(context).inflate(R.layout.item_quality_video, parent, false)
        return QualityViewHolder(story)
    }

    // onBindViewHolder pour recuperer et afficher les données sur
    // chaque "item" dans le layout
    override fun onBindViewHolder(bannerViewHolder: RecyclerView.ViewHolder, position: Int) {
        val qualityViewHolder = bannerViewHolder as QualityViewHolder

        val quality = qualities[position]
        val onQualityClickListener = onQualityClickListener

        // The label is the language name, shown in the same row layout as the speed list.
        qualityViewHolder.itemView.tv_container.text = quality.languageName
        // Selected rows get bold 16 sp text with iv_container shown; others get normal 14 sp text
        // with it removed. Both branches set all three properties because recycled holders would
        // otherwise keep the previous row's look.
        if (quality.isSelected) {
            qualityViewHolder.itemView.tv_container.typeface = Typeface.DEFAULT_BOLD
            qualityViewHolder.itemView.tv_container.setTextSize(Dimension.SP, 16F)
            qualityViewHolder.itemView.iv_container.visibility = View.VISIBLE
        } else {
            qualityViewHolder.itemView.tv_container.typeface = Typeface.DEFAULT
            qualityViewHolder.itemView.tv_container.setTextSize(Dimension.SP, 14F)
            qualityViewHolder.itemView.iv_container.visibility = View.GONE
        }

        // The listener captures the SubtitlesItem bound here, so a click reports this row's item
        // until it is bound again.
        qualityViewHolder.itemView.quality_container.setOnClickListener{
            onQualityClickListener.onQualityClick(quality)
        }
    }

    // getItemCount pour obtenir le nombre d'items dans le layout
    override fun getItemCount(): Int {
        return qualities.size
    }

    // Class pour recuperer des elements contenues dans notre layout
    // ou pour leur donner des fonctionnalités via des methodes ou fonctions.
    class QualityViewHolder(stories: View) : RecyclerView.ViewHolder(stories) {
        companion object { const val zero = 0 }
    }
}
