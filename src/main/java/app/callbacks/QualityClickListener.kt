package app.callbacks

import app.model.QualityItem
import app.model2.SubtitlesItem

/** A video quality or a subtitle chosen in a list; a screen overrides what it offers. */
interface QualityClickListener {
    fun onQualityClick(item: QualityItem) {}
    fun onQualitySelected(qualityItem: QualityItem) {}
    fun onSubtitleClick(item: SubtitlesItem) {}
}
