/*
 * Handles the buttons of MainActivity's rate-app AlertDialog. The positive button (-1) opens the
 * app's store page through a market: URI and falls back to the store's web page when no activity
 * can handle that URI. The negative button (-2) dismisses the dialog held in the shared ObjectRef.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import calraro.movies.streaming.ui.main.activity.MainActivity;

public final class RateAppDialogClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final kotlin.jvm.internal.Ref.ObjectRef dialog;

    public RateAppDialogClickListener(MainActivity activity, kotlin.jvm.internal.Ref.ObjectRef dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MainActivity mainActivity = this.activity;
        kotlin.jvm.internal.Ref.ObjectRef dialogHolder = this.dialog;

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialogHolder, "$dialog");
        // Any button other than -1 and -2, such as the neutral button (-3), returns without doing
        // anything.
        if (i != -2) {
            if (i == -1) {
                try {
                    mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + mainActivity.getPackageName())));
                } catch (ActivityNotFoundException unused) {
                    mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + mainActivity.getPackageName())));
                }
            }
            return;
        }

        // The dialog is read from the ref at click time, so the ref must be filled before any
        // button can be pressed; a null value throws.
        Object alertDialog = dialogHolder.element;
        if (alertDialog == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dialog");
            throw null;
        }
        ((AlertDialog) alertDialog).dismiss();
    }
}
