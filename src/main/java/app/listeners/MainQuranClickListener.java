/*
 * Handles two kinds of click on the main screen, chosen by the action code fixed at construction.
 * Code 0 only hides the notification sheet of the MainActivity and starts nothing. Any other code
 * opens QuranActivity from that activity.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import calraro.movies.streaming.ui.main.activity.MainActivity;
import calraro.movies.streaming.ui.main.activity.QuranActivity;
import kotlin.jvm.internal.Intrinsics;

public final class MainQuranClickListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public MainQuranClickListener(MainActivity mainActivity, int i) {
        this.action = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                MainActivity mainActivity = this.activity;
                int i = MainActivity.INITIAL_INDEX;
                // Fails fast with an exception if the activity reference is null.
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.hideNotificationSheet();
                return;
            default:
                // Only the Activity type is needed here, because startActivity is all this branch
                // calls.
                Activity activity = this.activity;
                int i2 = MainActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.startActivity(new Intent(activity, QuranActivity.class));
                return;
        }
    }
}
