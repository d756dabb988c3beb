package app.callbacks

/** An episode chosen in the player's episode list, by its resource id. */
interface OnEpisodeClickListener {
    fun onEpisodeClick(episodeId: Int) {}
    fun onEpisodeSelected(id: Int) {}
}
