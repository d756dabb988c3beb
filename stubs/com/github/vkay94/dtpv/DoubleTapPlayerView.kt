// Stand-in for DoubleTapPlayerView (com.github.vkay94:DoubleTapPlayerView, served only by JitPack): a PlayerView
// that hands a double tap on its left or right half to the YouTubeOverlay beside it, which seeks the player.
package com.github.vkay94.dtpv

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewGroup
import com.github.vkay94.dtpv.youtube.YouTubeOverlay
import com.google.android.exoplayer2.ui.PlayerView

open class DoubleTapPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : PlayerView(context, attrs) {

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent): Boolean {
            val parent = parent as? ViewGroup ?: return false
            val overlay = (0 until parent.childCount).map { parent.getChildAt(it) }.firstOrNull { it is YouTubeOverlay } as YouTubeOverlay?
            overlay?.seek(forward = e.x > width / 2f)
            return overlay != null
        }
    })

    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestures.onTouchEvent(event)
        return super.onTouchEvent(event)
    }
}
