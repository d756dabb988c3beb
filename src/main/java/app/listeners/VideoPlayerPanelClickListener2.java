/*
 * Closes the video player's side panels or opens its dropdown, chosen by action code. Actions 0, 2
 * and any other code hide the speed, subtitles or quality container respectively and show
 * main_container again. Action 1 opens the PowerSpinnerView dropdown. Every branch reaches its
 * views through the activity's findViewByIdCached.
 */
package app.listeners;

import android.view.View;
import android.widget.RelativeLayout;

import com.skydoves.powerspinner.PowerSpinnerView;

import calraro.movies.streaming.R;
import calraro.movies.streaming.ui.main.activity.VideoPlayerActivity;

public final class VideoPlayerPanelClickListener2 implements View.OnClickListener {
    public final int action;
    public final VideoPlayerActivity activity;

    public VideoPlayerPanelClickListener2(VideoPlayerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            // Each closing branch hides its panel and shows main_container in the same click, so
            // the main controls come back as the panel goes.
            case 0: {
                VideoPlayerActivity activity = this.activity;
                int defaultIndex = VideoPlayerActivity.DEFAULT_INDEX;
                ((RelativeLayout)activity.findViewByIdCached(R.id.speed_container)).setVisibility(View.GONE);
                ((RelativeLayout)activity.findViewByIdCached(R.id.main_container)).setVisibility(View.VISIBLE);
                break;
            }
            case 1: {
                VideoPlayerActivity activity = this.activity;
                int defaultIndex = VideoPlayerActivity.DEFAULT_INDEX;
                // show() opens the spinner's dropdown. A view of another type under
                // powerSpinnerView would fail this cast.
                PowerSpinnerView spinner = (PowerSpinnerView)activity.findViewByIdCached(R.id.powerSpinnerView);
                spinner.show();
                break;
            }
            case 2: {
                VideoPlayerActivity activity = this.activity;
                int defaultIndex = VideoPlayerActivity.DEFAULT_INDEX;
                ((RelativeLayout)activity.findViewByIdCached(R.id.subtitles_container)).setVisibility(View.GONE);
                ((RelativeLayout)activity.findViewByIdCached(R.id.main_container)).setVisibility(View.VISIBLE);
                break;
            }
            // Every action above 2, and any negative one, closes the quality panel.
            default: {
                VideoPlayerActivity activity = this.activity;
                int defaultIndex = VideoPlayerActivity.DEFAULT_INDEX;
                ((RelativeLayout)activity.findViewByIdCached(R.id.quality_container)).setVisibility(View.GONE);
                ((RelativeLayout)activity.findViewByIdCached(R.id.main_container)).setVisibility(View.VISIBLE);
                break;
            }
        }
    }
}
