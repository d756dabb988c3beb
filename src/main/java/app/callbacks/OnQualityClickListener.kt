package app.callbacks

import app.model.QualityItem
import app.model2.SubtitlesItem

/** A subtitle or a quality chosen in the player; a screen overrides what it offers. */
interface OnQualityClickListener {
    fun onQualityClick(quality: SubtitlesItem) {}
    fun onSubtitleSelected(quality: SubtitlesItem) {}
}
