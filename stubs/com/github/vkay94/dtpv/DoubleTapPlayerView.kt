// Stand-in for DoubleTapPlayerView (com.github.vkay94:DoubleTapPlayerView, served only by JitPack): a PlayerView
// that hands a double tap on its left or right half to the YouTubeOverlay its layout names (app:dtpv_controller),
// which seeks the player.
package com.github.vkay94.dtpv

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import com.github.vkay94.dtpv.youtube.YouTubeOverlay
import com.google.android.exoplayer2.ui.PlayerView

open class DoubleTapPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : PlayerView(context, attrs) {

    private val controllerId = attrs?.getAttributeResourceValue(YouTubeOverlay.APP_NAMESPACE, "dtpv_controller", NO_ID) ?: NO_ID

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent): Boolean {
            val overlay = if (controllerId == NO_ID) null else rootView.findViewById<YouTubeOverlay>(controllerId)
            overlay?.seek(forward = e.x > width / 2f)
            return overlay != null
        }
    })

    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestures.onTouchEvent(event)
        return super.onTouchEvent(event)
    }
}
