package app.listeners

import calraro.movies.streaming.ui.main.activity.AudioPlayerActivity

/**
 * AudioPlayerListener - Handles player state changes
 */
class AudioPlayerListener(private val activity: AudioPlayerActivity) : com.google.android.exoplayer2.Player.Listener {

    /**
     * Called on every state change. A repeated report of state 4 advances again.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        // Once the player reports state 4, move on to the next resource
        if (playbackState == 4) {
            activity.playNextResource()
        }
    }
}
