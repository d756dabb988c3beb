/*
 * Counts down seven seconds, ticking each second once started. It then leaves the auto-next
 * overlay and plays the next episode in the video player.
 */
package app.listeners

import android.os.CountDownTimer
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import calraro.movies.streaming.R
import calraro.movies.streaming.ui.main.activity.VideoPlayerActivity

class PlayerAutoNextTimer(private val activity : VideoPlayerActivity) : CountDownTimer(7000L, 1000L) {

    override fun onFinish() {
        val autoNextContainer = activity.findViewById<RelativeLayout>(R.id.auto_next_episode_container)
        val mainContainer = activity.findViewById<RelativeLayout>(R.id.main_container)

        // The overlay is hidden and the main view restored before playback switches.
        autoNextContainer.visibility = View.GONE
        mainContainer.visibility = View.VISIBLE
        activity.playNextEpisode()


    }


    override fun onTick(millisUntilFinished: Long) {
        val timerTold = activity.findViewById<TextView>(R.id.timer_countdown_tv)
        // Integer division truncates, so 6,400 ms left shows as 6.
        timerTold.text = "${millisUntilFinished / 1000} secondes"
    }
}
