/*
 * Responds to a season choice in the video player by matching the chosen text against season
 * titles, ignoring both indices. For each matching season it gathers every entry's resource item,
 * in list order, and passes them to showEpisodesList. No match leaves the screen unchanged, and a
 * null entry list throws.
 */
package app.listeners

import app.model.ListSeasonItem
import app.model2.CollectionDetailResponse
import app.model2.Resource
import calraro.movies.streaming.ui.main.activity.VideoPlayerActivity

class SeasonSearchFunction(
    private val seasons:List<ListSeasonItem>,
    private val activity:VideoPlayerActivity,
    detailResponse:CollectionDetailResponse): (Int, String?, Int, String) -> Unit {

    override fun invoke(
        oldIndex: Int,
        oldText: String?,
        newIndex: Int,
        newText: String
    ) {
        for (theSeason in seasons) {

            if (theSeason.title==newText) {

                val theSeasonResources =  mutableListOf<Resource>()

                for (theRes in theSeason.season!!){
                    theSeasonResources.add(theRes.resourcesItem)
                }
                activity.showEpisodesList(theSeasonResources)
            }
        }
    }
}
