/*
 * Every method has an empty default body, so an implementer overrides only the player events it
 * needs. The first three take any Player and the last three take a SimpleExoPlayer.
 */
package app.callbacks

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer

/** What a timeline item's player reports to its list. */
interface PlayerCallback {
    fun onPlayerAttached(player: Player) {}
    fun onPlayerDetached(player: Player) {}
    fun onPlayerProgress(l: Long, player: Player) {}
    fun onBuffering(player: SimpleExoPlayer) {}
    fun onDurationRetrieved(duration: Long, player: SimpleExoPlayer) {}
    fun onStartedPlaying(player: SimpleExoPlayer) {}
}
