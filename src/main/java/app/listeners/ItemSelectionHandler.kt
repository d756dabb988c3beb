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
            // Nothing changes when no player is cached at this position or its k() is true.
            val player = PlayerCache.players[position]?.takeIf { !it.k() }
            if (player != null) {
                // The previous provider gets d(false) before the selected player gets d(true) and
                // is recorded.
                PlayerCache.playerProvider?.second?.d(false)
                PlayerCache.players[position]?.d(true)
                PlayerCache.playerProvider = Pair(position, PlayerCache.players[position]!!)
            }
        }
    }
}
