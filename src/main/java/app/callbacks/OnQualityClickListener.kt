package app.callbacks

import app.model.QualityItem
import app.model2.SubtitlesItem

/** A subtitle or a quality chosen in the player; a screen overrides what it offers. */
interface OnQualityClickListener {
    /** What the subtitle list calls: the players take it as onSubtitleSelected (the offline one overrides it). */
    fun onQualityClick(quality: SubtitlesItem) = onSubtitleSelected(quality)
    fun onSubtitleSelected(quality: SubtitlesItem) {}
}
