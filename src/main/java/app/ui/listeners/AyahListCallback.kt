/*
 * When the player moves to another media item, this records that item's index on the fragment and
 * rebuilds the ayah list around it, scrolled into view.
 */
package app.ui.listeners

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.AyahAdapter
import calraro.movies.streaming.R
import calraro.movies.streaming.ui.authentification.fragment.AyahFragment
import com.google.android.exoplayer2.MediaItem as PlaybackMediaItem
import com.google.android.exoplayer2.Player

class AyahListCallback(
    private val ayahs: List<PlaybackMediaItem>,
    private val fragment: AyahFragment
) : Player.Listener {

    override fun onMediaItemTransition(mediaItem: PlaybackMediaItem?, reason: Int) {
        // Scans every item without breaking, so if the same item appears twice the last index
        // wins, and no match leaves currentAyah unchanged.
        for (i in ayahs.indices) {
            if (ayahs[i] == mediaItem) {
                fragment.currentAyah = i
            }
        }
        val rv = fragment.requireView().findViewById<RecyclerView>(R.id.rv_ayah)
        rv.layoutManager = LinearLayoutManager(rv.context)
        rv.adapter = AyahAdapter(
            fragment.requireView().context,
            fragment.ayahs,
            fragment.currentAyah,
            fragment.isAudioOn
        )
        rv.scrollToPosition(fragment.currentAyah)
    }
}
