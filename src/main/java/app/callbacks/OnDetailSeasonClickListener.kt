package app.callbacks

/** A season poster chosen on the detail screen, by its position. */
interface OnDetailSeasonClickListener {
    fun onSpinnerIndexChanged(spinnerPosition: Int)
}
