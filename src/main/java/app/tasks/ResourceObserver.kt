package app.tasks

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.lifecycle.Observer
import app.listeners.ClickDispatcher
import app.model.QualityItem
import app.model2.Resource
import app.model2.VimeoResponse
import calraro.movies.streaming.R
import calraro.movies.streaming.ui.main.activity.VideoPlayerResourceActivity
import com.github.vkay94.dtpv.youtube.YouTubeOverlay

/**
 * The stream links of the resource the resource player opens: its files other than HLS become the quality
 * list (the 720p one selected, as in the collection player), the quality panel opens on ClickDispatcher 7, and
 * the player starts on the selected link at the resource's time code. A null response shows "Problème serveur".
 */
class ResourceObserver(val activity: VideoPlayerResourceActivity, val resource: Resource) : Observer<VimeoResponse?> {

    override fun onChanged(value: VimeoResponse?) {
        activity.findViewById<ProgressBar>(R.id.player_progressBar).visibility = View.GONE
        activity.findViewById<RelativeLayout>(R.id.player_container).visibility = View.VISIBLE
        if (value == null) {
            Toast.makeText(activity, "Problème serveur", Toast.LENGTH_SHORT).show()
            return
        }
        val qualities = value.files.filter { !it.link!!.contains("m3u8") }
            .mapIndexed { index, file -> QualityItem(index, file.public_name, file.link, file.height, file.public_name!!.contains("720")) }
        if (qualities.isEmpty()) {
            Toast.makeText(activity, "Problème serveur", Toast.LENGTH_SHORT).show()
            return
        }
        activity.listVideoQualityLinks = qualities
        activity.findViewById<LinearLayout>(R.id.change_quality_container).setOnClickListener(ClickDispatcher(activity, qualities, 7))
        activity.setupSubtitles(resource)
        activity.videoLink = (qualities.firstOrNull { it.isSelected } ?: qualities.first()).link!!
        activity.setupPlayer(activity.videoLink, activity.subtitlePath, activity.currentTimeCode, activity.currentEpisodeId,
            activity.audioPath, activity.videoToAudioReady, activity.picture)
        activity.attachPlayerStateListener()
        activity.findViewById<YouTubeOverlay>(R.id.youtube_overlay).player(activity.player!!)
    }
}
