/*
 * Counts down a dialog message for currentTime milliseconds, then stops the resource video player.
 * Each second it rewrites the dialog held in dialogHolder with the stored message text and the
 * whole seconds left. On finish it shows suggestions, pauses playback, toasts the stored
 * redirection text and dismisses the dialog. The holder must contain the dialog before the timer
 * starts, since both callbacks use it.
 */
package app.listeners

import android.app.AlertDialog
import android.content.Context
import android.os.CountDownTimer
import android.widget.Toast
import calraro.movies.streaming.ui.main.activity.VideoPlayerResourceActivity
import kotlin.jvm.internal.Ref

class ResourcePlayerMessageTimer(
    private val dialogHolder:Ref.ObjectRef<AlertDialog>,
    private val activity : VideoPlayerResourceActivity, currentTime: Long
):CountDownTimer(currentTime, 1000L) {

    override fun onFinish() {

        activity.showSuggestions()

        activity.player!!.setPlayWhenReady(false)

        val preferences = activity.applicationContext.getSharedPreferences("sharedPreferences",
            Context.MODE_PRIVATE
        )
        val editor = preferences.edit()

        val duration = Toast.LENGTH_LONG
        Toast.makeText(
            activity.applicationContext,
            preferences.getString("max_player_message_redirection","")!!,
            duration
        ).show()

        dialogHolder.element.dismiss();

    }

    override fun onTick(millisUntilFinished: Long) {
        val preferences = activity.applicationContext.getSharedPreferences("sharedPreferences",
            Context.MODE_PRIVATE
        )
        val editor = preferences.edit()
        dialogHolder.element.setMessage(preferences.getString("max_player_message","")!!+" : "+millisUntilFinished / 1000+" secondes")
    }
}
