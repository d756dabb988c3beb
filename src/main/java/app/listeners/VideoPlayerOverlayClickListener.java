/*
 * Routes overlay clicks on the video player by action code. Actions 0 and 1 both call
 * showSuggestions on the activity. Any other code opens the subtitles panel by showing
 * subtitles_container and hiding main_container.
 */
package app.listeners;

import android.view.View;
import android.widget.RelativeLayout;

import calraro.movies.streaming.R;
import calraro.movies.streaming.ui.main.activity.VideoPlayerActivity;

public final class VideoPlayerOverlayClickListener implements View.OnClickListener {
    public final int action;
    public final VideoPlayerActivity activity;

    public VideoPlayerOverlayClickListener(VideoPlayerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                VideoPlayerActivity activity = this.activity;
                int defaultIndex = VideoPlayerActivity.DEFAULT_INDEX;
                activity.showSuggestions();
                break;
            }
            case 1: {
                VideoPlayerActivity activity = this.activity;
                int defaultIndex = VideoPlayerActivity.DEFAULT_INDEX;
                activity.showSuggestions();
                break;
            }
            // Swaps the two containers in one step, so the subtitles panel replaces the main
            // controls. The panel listeners' subtitles branches undo this swap.
            default: {
                VideoPlayerActivity activity = this.activity;
                int defaultIndex = VideoPlayerActivity.DEFAULT_INDEX;
                ((RelativeLayout)activity.findViewByIdCached(R.id.subtitles_container)).setVisibility(View.VISIBLE);
                ((RelativeLayout)activity.findViewByIdCached(R.id.main_container)).setVisibility(View.GONE);
                break;
            }
        }
    }
}
