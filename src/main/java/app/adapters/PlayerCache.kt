/*
 * Process-wide holder for ExoPlayer instances keyed by integer, plus one current key–player pair.
 */
package app.adapters

import com.google.android.exoplayer2.SimpleExoPlayer

class PlayerCache {
    companion object {
        @JvmField var players = mutableMapOf<Int, SimpleExoPlayer>()
        var playerProvider: Pair<Int, SimpleExoPlayer>? = null
    }
}
