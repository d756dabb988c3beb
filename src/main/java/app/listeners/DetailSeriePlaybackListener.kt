/*
 * Swaps the series detail header between the cover image and the volume control as playback is
 * requested or paused. Only playWhenReady decides: when true the image is hidden and the volume
 * control shown, and otherwise the reverse. A buffering player with playWhenReady true therefore
 * already hides the image, since playbackState is not read.
 */
package app.listeners

import android.view.View
import android.widget.ImageView
import calraro.movies.streaming.R
import calraro.movies.streaming.ui.main.activity.DetailSerieActivity

class DetailSeriePlaybackListener(private val activity: DetailSerieActivity): com.google.android.exoplayer2.Player.Listener {

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        if (playWhenReady){
            val mainImage = activity.findViewById<ImageView>(R.id.image_collection)
            mainImage.visibility = View.GONE
            val soundControl = activity.findViewById<ImageView>(R.id.volume_control)
            soundControl.visibility = View.VISIBLE


        }else{
            val mainImage = activity.findViewById<ImageView>(R.id.image_collection)
            mainImage.visibility = View.VISIBLE
            val soundControl = activity.findViewById<ImageView>(R.id.volume_control)
            soundControl.visibility = View.GONE
        }
    }
}
