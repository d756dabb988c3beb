package app.callbacks

import app.model.QualityItem

/** The quality the quality dialog hands back to its screen. */
interface QualitySelectionListener {
    fun onQualitySelected(qualityItem: QualityItem)
}
