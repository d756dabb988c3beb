/*
 * Maps a player's state changes onto a poster image, a progress bar and a PlayerCallback.
 * Buffering shows the poster and spinner and reports buffering. Ready hides both and reports the
 * duration, and being ready while playing also reports the start of playback. A playback error
 * only shows a toast.
 */
package app.adapters

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import app.callbacks.PlayerCallback
import com.google.android.exoplayer2.SimpleExoPlayer
import extensions.toast

class PlayerStateListener(private val playerView: PlayerView, val callback: PlayerCallback, private val mediaItem: SimpleExoPlayer,private val posterView: ImageView,private val progressBar: ProgressBar) : Player.Listener {

    override fun onPlayerError(error: com.google.android.exoplayer2.PlaybackException) {
        playerView.context.toast("Oops! Error occurred while playing media.")
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        if (playbackState == Player.STATE_BUFFERING) {
            callback.onBuffering(mediaItem)
            posterView.visibility=View.VISIBLE
            progressBar.visibility=View.VISIBLE
        }

        if (playbackState == Player.STATE_READY) {
            progressBar.visibility=View.GONE
            posterView.visibility=View.GONE
            // The duration is read from the player attached to playerView, which must be set at
            // this point, or !! throws.
            callback.onDurationRetrieved(playerView.player!!.duration, mediaItem)
        }

        // This check is separate from the one above, so a player that is ready but paused reports
        // its duration without reporting a start. When both hold, the duration is reported first.
        if (playbackState == Player.STATE_READY && mediaItem.isPlaying) {
            callback.onStartedPlaying(mediaItem)
        }


    }

}
