package dispatch

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.lifecycle.Observer
import app.listeners.ClickDispatcher
import app.model2.CollectionsListModel
import app.model2.VideoWatchResponse
import calraro.movies.streaming.R
import calraro.movies.streaming.ui.main.fragment.DynamicHomeFragment

/**
 * The resource to go on with in a collection of "continue watching": opens the home page's bottom sheet on
 * it, whose download button downloads it (ClickDispatcher 13). A null response shows "Problème serveur".
 */
class CollectionItemObserver(
    val fragment: DynamicHomeFragment,
    val collectionItem: CollectionsListModel,
    val kind: Int
) : Observer<VideoWatchResponse?> {

    override fun onChanged(value: VideoWatchResponse?) {
        fragment.requireView().findViewById<ProgressBar>(R.id.home_progressBar).visibility = View.GONE
        val resource = collectionItem.resources?.firstOrNull { it.id.toString() == value?.resourceId }
        if (value == null || resource == null) {
            Toast.makeText(fragment.context, "Problème serveur", Toast.LENGTH_SHORT).show()
            return
        }
        fragment.resourceToDownloadConcerned = resource
        fragment.requireView().findViewById<RelativeLayout>(R.id.bottom_sheet_container).visibility = View.VISIBLE
        fragment.requireView().findViewById<ImageView>(R.id.download_episode)
            .setOnClickListener(ClickDispatcher(collectionItem, fragment, 13))
    }
}
