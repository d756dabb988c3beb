package quran.search

import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import app.adapters.TimelineAdapter
import app.model2.ActualStoryModel
import app.model2.MediaMetadata
import app.model2.Resource
import app.model2.VimeoListResponse
import calraro.movies.streaming.ui.main.activity.StoriesActivity

/**
 * The Vimeo files of the stories: one page of the vertical feed per video, in the order of the stories asked
 * for (the collection's resources, else the home page's stories), each with its first progressive link, its
 * title, picture and speaker; the feed opens at the story chosen. A null response shows "Problème serveur".
 */
class StoryVideosObserver(
    val activity: StoriesActivity,
    val listMedia: List<Resource>,
    val listMediaActualStory: List<ActualStoryModel>
) : Observer<VimeoListResponse?> {

    override fun onChanged(value: VimeoListResponse?) {
        if (value == null) {
            Toast.makeText(activity, "Problème serveur", Toast.LENGTH_SHORT).show()
            return
        }
        val items = ArrayList<MediaMetadata>()
        value.data.forEachIndexed { index, video ->
            val link = video.files.firstOrNull { !it.link!!.contains("m3u8") }?.link
            if (listMedia.isNotEmpty()) {
                val resource = listMedia.getOrNull(index)
                items.add(MediaMetadata(resource?.title, link, resource?.pictureByDefaultUrl, resource?.speakers?.firstOrNull()?.name))
            } else {
                val story = listMediaActualStory.getOrNull(index)
                items.add(MediaMetadata(story?.title, link, story?.pictureByDefaultUrl, story?.speakers?.firstOrNull()?.name))
            }
        }
        activity.recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        if (activity.recyclerView.onFlingListener == null) PagerSnapHelper().attachToRecyclerView(activity.recyclerView)
        activity.recyclerView.adapter = TimelineAdapter(activity, items)
        activity.recyclerView.scrollToPosition(activity.initPosition)
    }
}
