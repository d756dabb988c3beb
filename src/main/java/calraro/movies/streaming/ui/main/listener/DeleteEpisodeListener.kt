package calraro.movies.streaming.ui.main.listener

import entity.ListResourceEntity

/** A downloaded episode's delete action; the downloads screens override what they offer. */
interface DeleteEpisodeListener {
    fun onDeleteEpisodeClicked(episode: ListResourceEntity) = onDeleteEpisode(episode.id!!, episode.filename!!)
    fun onDeleteEpisode(resourceId: Int, filename: String) = onDeleteRequested(resourceId, filename)
    fun onDeleteRequested(resourceId: Int, filename: String) = confirmDelete(resourceId, filename)
    fun confirmDelete(position: Int, filename: String) {}
}
