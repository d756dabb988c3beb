package listener

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.tasks.ResultHandler2
import calraro.movies.streaming.ui.splash.activity.SplashActivity
import walkthrough.ConfigCallback

/**
 * When the splash animation ends, asks the server for the current app version; the version observer
 * (ResultHandler2's default case) then routes on, or asks for an update.
 */
class SplashAnimatorListener(private val activity: SplashActivity) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        val viewModel = activity.repository
        viewModel.configResult.observe(activity, ResultHandler2(activity, 0))
        viewModel.apiService.getVersionControl("https://streaming.example/api/versionControl").enqueue(ConfigCallback(viewModel))
    }
}
