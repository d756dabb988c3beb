/*
 * Filters the episode list of the series detail screen when a spinner entry is picked, serving
 * both as a Kotlin function and as the spinner's listener. Index 0 shows every episode. Any other
 * index shows only the episode whose title equals the chosen text. Each selection builds a new
 * SeasonAdapter2, stores it on the activity and attaches it to the episode RecyclerView with a
 * fresh layout manager.
 */
package app.listeners

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.SeasonAdapter2
import app.model2.CollectionDetailResponse
import app.model2.ListSeasonItemDownloaded
import calraro.movies.streaming.R
import calraro.movies.streaming.ui.main.activity.DetailSerieActivity

import com.skydoves.powerspinner.OnSpinnerItemSelectedListener

class EpisodeSearchFunction(
    private val episodes:List<ListSeasonItemDownloaded>,
    private val activity:DetailSerieActivity,
    private val listener:CollectionDetailResponse): (Int, String?, Int, String) -> Unit, OnSpinnerItemSelectedListener<String> {

    override fun invoke(oldIndex: Int, oldText: String?, newIndex: Int, newText: String) {
        if (newIndex!=0) {
            // Matching is by title, not by index. If two episodes share the title, each match
            // replaces the adapter and the last one wins; if none match, the list is left as it
            // was.
            episodes.forEach { episode ->
                if (episode.title == newText) {

                    val emptyList = mutableListOf<ListSeasonItemDownloaded>()
                    emptyList.add(episode)

                    activity.dynamicSeasonsAdapter = SeasonAdapter2(activity, emptyList, 2, listener, activity)
                    activity.findViewById<RecyclerView>(R.id.rv_episodes).apply {
                        isNestedScrollingEnabled = false
                        layoutManager = LinearLayoutManager(context)
                        adapter = activity.dynamicSeasonsAdapter
                    }
                }
            }
        }else {
            activity.dynamicSeasonsAdapter = SeasonAdapter2(activity, episodes, 2, listener, activity)

            activity.findViewById<RecyclerView>(R.id.rv_episodes).apply {
                isNestedScrollingEnabled = false
                layoutManager = LinearLayoutManager(context)
                adapter = activity.dynamicSeasonsAdapter
            }

        }
    }

    /** The same selection, as the spinner hands it to a Java caller. */
    override fun onItemSelected(oldIndex: Int, oldItem: String?, newIndex: Int, newItem: String) = invoke(oldIndex, oldItem, newIndex, newItem)
}
