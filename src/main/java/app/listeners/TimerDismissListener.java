/*
 * Reads the dialog through a Ref.ObjectRef at click time, so the holder can be filled after this
 * listener is built. Presses of the negative or neutral button leave both the timer and the dialog
 * untouched.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;

import calraro.movies.streaming.ui.main.activity.VideoPlayerResourceActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Handles the buttons of a dialog held in a Ref.ObjectRef. Only the positive button stops the timer and closes
 * the dialog.
 */
public final class TimerDismissListener implements DialogInterface.OnClickListener {

    public final ResourcePlayerMessageTimer timer;

    /**
     * Holder read on each click. If its element is still null when the positive button is pressed,
     * the timer has already been cancelled before the exception is thrown.
     */
    public final Ref.ObjectRef<AlertDialog> dialog;

    public TimerDismissListener(ResourcePlayerMessageTimer resourcePlayerMessageTimer, Ref.ObjectRef<AlertDialog> dialogHolder) {
        this.timer = resourcePlayerMessageTimer;
        this.dialog = dialogHolder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ResourcePlayerMessageTimer resourcePlayerMessageTimer = this.timer;
        Ref.ObjectRef<AlertDialog> dialogHolder = this.dialog;
        int i2 = VideoPlayerResourceActivity.INITIAL_INDEX;
        Intrinsics.checkNotNullParameter(resourcePlayerMessageTimer, "$timer");
        Intrinsics.checkNotNullParameter(dialogHolder, "$dialog");
        // -1 is DialogInterface.BUTTON_POSITIVE; every other button value skips the block.
        if (i == -1) {
            resourcePlayerMessageTimer.cancel();
            AlertDialog alertDialog = dialogHolder.element;
            if (alertDialog != null) {
                alertDialog.dismiss();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("dialog");
                throw null;
            }
        }
    }
}
