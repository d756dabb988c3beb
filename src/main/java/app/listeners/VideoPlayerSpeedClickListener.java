/*
 * Handles three player clicks by action code. Action 0 opens the speed panel by showing
 * speed_container and hiding main_container. Action 1 calls showSuggestions. Any other code closes
 * the episodes panel and shows main_container again.
 */
package app.listeners;

import android.view.View;
import android.widget.RelativeLayout;

import calraro.movies.streaming.R;
import calraro.movies.streaming.ui.main.activity.VideoPlayerActivity;

public final class VideoPlayerSpeedClickListener implements View.OnClickListener {
    public final int action;
    public final VideoPlayerActivity activity;

    public VideoPlayerSpeedClickListener(VideoPlayerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            // Opens the panel that VideoPlayerPanelClickListener2 action 0 closes. The two
            // containers swap visibility, so only one of them shows after the click.
            case 0: {
                VideoPlayerActivity activity = this.activity;
                int defaultIndex = VideoPlayerActivity.DEFAULT_INDEX;
                ((RelativeLayout)activity.findViewByIdCached(R.id.speed_container)).setVisibility(View.VISIBLE);
                ((RelativeLayout)activity.findViewByIdCached(R.id.main_container)).setVisibility(View.GONE);
                break;
            }
            case 1: {
                VideoPlayerActivity activity = this.activity;
                int defaultIndex = VideoPlayerActivity.DEFAULT_INDEX;
                activity.showSuggestions();
                break;
            }
            // Any action other than 0 or 1 lands here. It does the same as action 3 of
            // VideoPlayerControlsClickListener.
            default: {
                VideoPlayerActivity activity = this.activity;
                int defaultIndex = VideoPlayerActivity.DEFAULT_INDEX;
                ((RelativeLayout)activity.findViewByIdCached(R.id.episodes_container)).setVisibility(View.GONE);
                ((RelativeLayout)activity.findViewByIdCached(R.id.main_container)).setVisibility(View.VISIBLE);
                break;
            }
        }
    }
}
