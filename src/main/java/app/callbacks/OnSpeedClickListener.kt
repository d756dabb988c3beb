package app.callbacks

import app.model.SpeedItem

/** A playback speed chosen in the player. */
interface OnSpeedClickListener {
    fun onSpeedClick(speed: SpeedItem) {}
    fun onSpeedSelected(quality: SpeedItem) {}
}
