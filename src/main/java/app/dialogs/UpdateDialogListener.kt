package app.dialogs

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import calraro.movies.streaming.ui.splash.activity.SplashActivity

/**
 * The forced-update dialog of the start: "Oui" opens the app's store page (its web page when no store app
 * answers), "Non" leaves the app. The splash screen goes no further in either case.
 */
class UpdateDialogListener(private val activity: SplashActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
            } catch (e: ActivityNotFoundException) {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)))
            }
        }
        activity.finishAffinity()
    }
}
