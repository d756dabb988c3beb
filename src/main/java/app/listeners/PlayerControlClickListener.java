/*
 * Handles player-screen buttons of VideoPlayerResourceActivity, with the action code chosen at
 * construction. Codes 0 and 2 both play the next episode. Code 1 brings back the main container,
 * the two control rows and the options row, and hides the unlock container. Any other code hides
 * the episode list and shows the main container. Views are looked up by id through the activity's
 * findViewByIdCached, and the casts assume each id names a layout of the stated type.
 */
package app.listeners;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import calraro.movies.streaming.R;
import calraro.movies.streaming.ui.main.activity.VideoPlayerResourceActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerControlClickListener implements View.OnClickListener {
    public final int action;
    public final VideoPlayerResourceActivity activity;

    /**
     * The activity is kept for the listener's lifetime and must not be null, since every branch
     * checks it on click.
     */
    public PlayerControlClickListener(VideoPlayerResourceActivity videoPlayerResourceActivity, int i) {
        this.action = i;
        this.activity = videoPlayerResourceActivity;
    }

    @Override
    public final void onClick(View view) {
        // Any code other than 0, 1 and 2 lands in the default branch, negative ones included.
        switch (this.action) {
            case 0:
                VideoPlayerResourceActivity videoPlayerResourceActivity = this.activity;
                int i = VideoPlayerResourceActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(videoPlayerResourceActivity, "this$0");
                videoPlayerResourceActivity.playNextEpisode();
                return;
            case 1:
                VideoPlayerResourceActivity videoPlayerResourceActivity2 = this.activity;
                int i2 = VideoPlayerResourceActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(videoPlayerResourceActivity2, "this$0");
                // Code 1 first shows four groups (0 is View.VISIBLE), then hides the unlock
                // container (8 is View.GONE), leaving the controls visible and the unlock
                // container gone.
                RelativeLayout relativeLayout = (RelativeLayout)videoPlayerResourceActivity2.findViewByIdCached(R.id.main_container);
                relativeLayout.setVisibility(0);
                LinearLayout linearLayout = (LinearLayout)videoPlayerResourceActivity2.findViewByIdCached(R.id.linearLayout);
                linearLayout.setVisibility(0);
                LinearLayout linearLayout2 = (LinearLayout)videoPlayerResourceActivity2.findViewByIdCached(R.id.linearLayout2);
                linearLayout2.setVisibility(0);
                LinearLayout linearLayout3 = (LinearLayout)videoPlayerResourceActivity2.findViewByIdCached(R.id.options_layout);
                linearLayout3.setVisibility(0);
                RelativeLayout relativeLayout4 = (RelativeLayout)videoPlayerResourceActivity2.findViewByIdCached(R.id.unlock_container);
                relativeLayout4.setVisibility(8);
                return;
            case 2:
                VideoPlayerResourceActivity videoPlayerResourceActivity3 = this.activity;
                int i3 = VideoPlayerResourceActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(videoPlayerResourceActivity3, "this$0");
                // Same call as code 0, so two buttons can share the next-episode behaviour.
                videoPlayerResourceActivity3.playNextEpisode();
                return;
            default:
                VideoPlayerResourceActivity videoPlayerResourceActivity4 = this.activity;
                int i4 = VideoPlayerResourceActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(videoPlayerResourceActivity4, "this$0");
                // Swaps the episode list out (8 is View.GONE) for the main container (0 is
                // View.VISIBLE).
                RelativeLayout relativeLayout2 = (RelativeLayout)videoPlayerResourceActivity4.findViewByIdCached(R.id.episodes_container);
                relativeLayout2.setVisibility(8);
                RelativeLayout relativeLayout3 = (RelativeLayout)videoPlayerResourceActivity4.findViewByIdCached(R.id.main_container);
                relativeLayout3.setVisibility(0);
                return;
        }
    }
}
