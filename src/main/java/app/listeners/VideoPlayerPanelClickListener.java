/*
 * Toggles panels of the video player screen by kind. Kind 0 opens the quality spinner, and 1 locks
 * the screen by hiding every control layout and showing the unlock container. Kind 2 closes the
 * speed panel, and any other value closes the quality panel; each close restores the main
 * container.
 */
package app.listeners;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.skydoves.powerspinner.PowerSpinnerView;

import calraro.movies.streaming.R;
import calraro.movies.streaming.ui.main.activity.VideoPlayerResourceActivity;

public final class VideoPlayerPanelClickListener implements View.OnClickListener {
    public final VideoPlayerResourceActivity activity;
    /**
     * Fixed per instance; selects the branch in onClick.
     */
    public final int kind;

    public VideoPlayerPanelClickListener(VideoPlayerResourceActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind){
            case 0 : {
                VideoPlayerResourceActivity activity = this.activity;
                int DEFAULT_VALUE = VideoPlayerResourceActivity.INITIAL_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                PowerSpinnerView powerSpinnerView = (PowerSpinnerView) activity.findViewByIdCached(R.id.powerSpinnerView);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(powerSpinnerView, "powerSpinnerView");
                powerSpinnerView.show();
                break;
            }
            // The lock hides the main container and the three control rows, leaving only
            // unlock_container visible; this branch does not restore them.
            case 1 : {
                VideoPlayerResourceActivity activity = this.activity;
                int DEFAULT_VALUE = VideoPlayerResourceActivity.INITIAL_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                ((RelativeLayout) activity.findViewByIdCached(R.id.main_container)).setVisibility(View.GONE);
                ((LinearLayout) activity.findViewByIdCached(R.id.linearLayout)).setVisibility(View.GONE);
                ((LinearLayout) activity.findViewByIdCached(R.id.linearLayout2)).setVisibility(View.GONE);
                ((LinearLayout) activity.findViewByIdCached(R.id.options_layout)).setVisibility(View.GONE);
                ((RelativeLayout) activity.findViewByIdCached(R.id.unlock_container)).setVisibility(View.VISIBLE);
                break;
            }
            // Undoes VideoPlayerModeClickListener kind 2, which showed the speed panel.
            case 2 : {
                VideoPlayerResourceActivity activity = this.activity;
                int DEFAULT_VALUE = VideoPlayerResourceActivity.INITIAL_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                ((RelativeLayout) activity.findViewByIdCached(R.id.speed_container)).setVisibility(View.GONE);
                ((RelativeLayout) activity.findViewByIdCached(R.id.main_container)).setVisibility(View.VISIBLE);
                break;
            }
            // Every kind other than 0, 1 and 2 ends up here.
            default : {
                VideoPlayerResourceActivity activity = this.activity;
                int DEFAULT_VALUE = VideoPlayerResourceActivity.INITIAL_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                ((RelativeLayout) activity.findViewByIdCached(R.id.quality_container)).setVisibility(View.GONE);
                ((RelativeLayout) activity.findViewByIdCached(R.id.main_container)).setVisibility(View.VISIBLE);
            }
        }
    }
}
