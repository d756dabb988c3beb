/*
 * Handles one of two clicks on the series detail screen, chosen by the action code fixed at
 * construction. Action 0 toggles sound: it flips the activity's isVisible flag, swaps the volume
 * icon and calls setMuted to match. Any other code opens the screen's PowerSpinnerView dropdown.
 * Both paths look up views through the activity's findCachedView.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;

import com.skydoves.powerspinner.PowerSpinnerView;

import calraro.movies.streaming.R;
import calraro.movies.streaming.ui.main.activity.DetailSerieActivity;

public final class DetailSerieVolumeClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Only 0 toggles sound; every other value, negatives included,
     * opens the spinner.
     */
    public final int action;
    public final DetailSerieActivity activity;

    public DetailSerieVolumeClickListener(DetailSerieActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                DetailSerieActivity activity = this.activity;
                int defaultIndex = DetailSerieActivity.DEFAULT_INDEX;
                // isVisible is true while muted. This branch clears it, shows the volume-on icon
                // and unmutes, and the else branch does the reverse, so successive clicks
                // alternate. The icon and setMuted always change together with the flag.
                if (activity.isVisible) {
                    activity.isVisible = false;
                    ((ImageView)activity.findCachedView(R.id.volume_control)).setImageResource(R.drawable.volume_on_white);
                    activity.setMuted(false);
                } else {
                    activity.isVisible = true;
                    ((ImageView)activity.findCachedView(R.id.volume_control)).setImageResource(R.drawable.volume_off_white);
                    activity.setMuted(true);
                }
                break;
            }
            default: {
                PowerSpinnerView spinner;
                DetailSerieActivity activity = this.activity;
                int defaultIndex = DetailSerieActivity.DEFAULT_INDEX;
                spinner = (PowerSpinnerView)activity.findCachedView(R.id.powerSpinnerView);
                spinner.show();
                break;
            }
        }
    }
}
