// Stand-in for YouTubeOverlay of DoubleTapPlayerView (served only by JitPack): seeks its player (the one given, or
// that of the player view its layout names with app:yt_playerView) by ten seconds on a double tap, and tells its
// PerformListener when the seek animation starts and ends.
package com.github.vkay94.dtpv.youtube

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView

class YouTubeOverlay @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    interface PerformListener {
        fun onAnimationStart()
        fun onAnimationEnd()
    }

    private val playerViewId = attrs?.getAttributeResourceValue(APP_NAMESPACE, "yt_playerView", NO_ID) ?: NO_ID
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
        val player = player ?: (if (playerViewId == NO_ID) null else rootView.findViewById<PlayerView>(playerViewId)?.player) ?: return
        listener?.onAnimationStart()
        val target = player.currentPosition + if (forward) SEEK_MS else -SEEK_MS
        player.seekTo(target.coerceIn(0L, if (player.duration > 0) player.duration else Long.MAX_VALUE))
        postDelayed({ listener?.onAnimationEnd() }, ANIMATION_MS)
    }

    companion object {
        internal const val APP_NAMESPACE = "http://schemas.android.com/apk/res-auto"
        private const val SEEK_MS = 10_000L
        private const val ANIMATION_MS = 650L
    }
}
