/*
 * Routes clicks on the main screen to other activities, with the action code given at construction
 * picking the behaviour. Code 0 first hides the notification sheet of the MainActivity and then
 * opens NotificationActivity. Any other code opens NewestActivity.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import calraro.movies.streaming.ui.main.activity.MainActivity;
import calraro.movies.streaming.ui.main.activity.NewestActivity;
import calraro.movies.streaming.ui.main.activity.NotificationActivity;
import kotlin.jvm.internal.Intrinsics;

public final class MainNavigationClickListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public MainNavigationClickListener(MainActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Any value other than 0 falls to the default branch, so 1, 2 or -1 all open
        // NewestActivity.
        switch (this.action) {
            case 0:
                MainActivity activity = this.activity;
                int i = MainActivity.INITIAL_INDEX;
                // Throws if the stored activity is null, before any call reaches it.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The sheet is hidden before the launch, so it is already closed when
                // NotificationActivity starts.
                activity.hideNotificationSheet();
                activity.startActivity(new Intent(activity, NotificationActivity.class));
                return;
            default:
                Activity activity2 = this.activity;
                int i2 = MainActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                activity2.startActivity(new Intent(activity2, NewestActivity.class));
                return;
        }
    }
}
