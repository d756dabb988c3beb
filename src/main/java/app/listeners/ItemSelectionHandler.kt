package app.listeners

import app.adapters.PlayerCache
import androidx.recyclerview.widget.RecyclerView
import selection.SelectionListener

/**
 * ItemSelectionHandler - Switches playback to the player at the selected position
 */
class ItemSelectionHandler : SelectionListener() {

    override fun onItemSelected(position: Int) {
        if (position != RecyclerView.NO_POSITION) {
            // Nothing changes when no player is cached at this position or it is already playing.
            val player = PlayerCache.players[position]?.takeIf { !it.isPlaying }
            if (player != null) {
                // The previous provider is paused before the selected player plays and
                // is recorded.
                PlayerCache.playerProvider?.second?.playWhenReady = false
                PlayerCache.players[position]?.playWhenReady = true
                PlayerCache.playerProvider = Pair(position, PlayerCache.players[position]!!)
            }
        }
    }
}
