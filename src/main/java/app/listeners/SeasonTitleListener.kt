package app.listeners

import app.model.ListSeasonItem
import app.model2.CollectionsListModel
import calraro.movies.streaming.ui.main.activity.VideoPlayerResourceActivity

class SeasonTitleListener(
    private val seasons: List<ListSeasonItem>,
    private val activity: VideoPlayerResourceActivity,
    collectionsListModel: CollectionsListModel
) : Function4<Int, String?, Int, String, Unit> {

    /**
     * Shows the resources of every season whose title equals newText. No match does nothing, and
     * duplicate titles call showEpisodeList once for each match.
     */
    override fun invoke(collectionId: Int, collectionTitle: String?, type: Int, newText: String) {
        seasons.forEach { season ->
            if (season.title == newText) {
                val result = season.season!!.map { resourceItem -> resourceItem.resourcesItem }

                activity.showEpisodeList(result)
            }
        }
    }
}
