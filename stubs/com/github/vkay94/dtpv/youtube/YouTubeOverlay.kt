// Stand-in for YouTubeOverlay of DoubleTapPlayerView (served only by JitPack): seeks its player by ten seconds on a
// double tap and tells its PerformListener when the seek animation starts and ends.
package com.github.vkay94.dtpv.youtube

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.exoplayer2.Player

class YouTubeOverlay @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    interface PerformListener {
        fun onAnimationStart()
        fun onAnimationEnd()
    }

    private var player: Player? = null
    private var listener: PerformListener? = null

    fun player(player: Player?): YouTubeOverlay {
        this.player = player
        return this
    }

    fun performListener(listener: PerformListener): YouTubeOverlay {
        this.listener = listener
        return this
    }

    internal fun seek(forward: Boolean) {
        val player = player ?: return
        listener?.onAnimationStart()
        val target = player.currentPosition + if (forward) SEEK_MS else -SEEK_MS
        player.seekTo(target.coerceIn(0L, if (player.duration > 0) player.duration else Long.MAX_VALUE))
        postDelayed({ listener?.onAnimationEnd() }, ANIMATION_MS)
    }

    private companion object {
        const val SEEK_MS = 10_000L
        const val ANIMATION_MS = 650L
    }
}
