/*
 * Positive-button handler for a video player dialog: it cancels the given PlayerMessageTimer and
 * dismisses the dialog held in the shared ObjectRef.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;

import calraro.movies.streaming.ui.main.activity.VideoPlayerActivity;

public final class TimerDialogClickListener implements android.content.DialogInterface.OnClickListener {
    public final PlayerMessageTimer timer;
    /**
     * Holds the dialog by reference so it can be assigned after this listener is built; element
     * must be set before the button is pressed.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef dialog;

    public TimerDialogClickListener(PlayerMessageTimer timer, kotlin.jvm.internal.Ref.ObjectRef dialog) {
        this.timer = timer;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PlayerMessageTimer timer = this.timer;
        kotlin.jvm.internal.Ref.ObjectRef dialog = this.dialog;
        int DEFAULT_INDEX = VideoPlayerActivity.DEFAULT_INDEX;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(timer, "$timer");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
        // -1 is DialogInterface.BUTTON_POSITIVE; any other button does nothing here.
        if (i == -1) {
            // The timer is cancelled before the dialog is checked, so it stops even when the
            // dismiss path throws.
            timer.cancel();
            AlertDialog alertDialog = (AlertDialog) dialog.element;
            // A null dialog.element ends in a NullPointerException after n2.f_2.v is called.
            if (alertDialog == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dialog");
                throw null;
            }
            alertDialog.dismiss();
        }
    }
}
