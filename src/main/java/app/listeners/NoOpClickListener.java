/*
 * Provides a click listener whose two branches both return without any effect, offered as two
 * shared instances with codes 0 and 1. It can be set on a view to take clicks without acting on
 * them.
 */
package app.listeners;

import android.view.View;

import calraro.movies.streaming.ui.main.activity.MainActivity;
import calraro.movies.streaming.ui.main.fragment.DynamicHomeFragment;

public final class NoOpClickListener implements View.OnClickListener {
    /**
     * The instances hold no state but the final code, so one object can be attached to many views.
     */
    public static final NoOpClickListener mainInstance = new NoOpClickListener(0);
    public static final NoOpClickListener homeInstance = new NoOpClickListener(1);

    public final int action;

    public NoOpClickListener(final int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                int i = MainActivity.INITIAL_INDEX;
                return;
            default:
                int i2 = DynamicHomeFragment.DEFAULT_FLAGS;
                return;
        }
    }
}
