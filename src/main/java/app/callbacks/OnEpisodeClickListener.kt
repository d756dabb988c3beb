package app.callbacks

import app.model.LastSeenResource

/** An episode chosen in the player's episode list, by its resource id. */
interface OnEpisodeClickListener {
    fun onEpisodeClick(episodeId: Int) {}
    fun onEpisodeSelected(id: Int) {}
    fun onVideoSelected(id: Int) = onEpisodeClick(id)
    fun onEpisodeClicked(episode: LastSeenResource) = onVideoSelected(episode.resourcesItem.id!!)
}
