/*
 * Click handler for VideoPlayerActivity controls, where the action number fixed at construction
 * selects the behaviour. Action 0 restores the control bars, 1 shows suggestions, 2 switches
 * playback to audio, 3 opens the PowerSpinnerView, and any other value opens the subtitles panel.
 * Only action 2 writes to the "sharedPreferences" store or touches the player: it saves the audio
 * choice, releases the player, builds a new one and rebinds the overlay.
 * VideoPlayerResourceObserver attaches action 4 to the subtitle container.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.vkay94.dtpv.youtube.YouTubeOverlay;
import com.skydoves.powerspinner.PowerSpinnerView;

import calraro.movies.streaming.R;
import calraro.movies.streaming.ui.main.activity.VideoPlayerActivity;

public final class PlayerControlsClickListener implements View.OnClickListener {
    public final VideoPlayerActivity activity;
    public final int action;
    public PlayerControlsClickListener(VideoPlayerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        switch (action) {
            // Leaves the locked state by showing the main container and the three control layouts
            // and hiding the unlock container.
            case 0: {
                VideoPlayerActivity activity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                ((RelativeLayout) activity.findCachedView(R.id.main_container)).setVisibility(View.VISIBLE);
                ((LinearLayout) activity.findCachedView(R.id.linearLayout)).setVisibility(View.VISIBLE);
                ((LinearLayout) activity.findCachedView(R.id.linearLayout2)).setVisibility(View.VISIBLE);
                ((LinearLayout) activity.findCachedView(R.id.options_layout)).setVisibility(View.VISIBLE);
                ((RelativeLayout) activity.findCachedView(R.id.unlock_container)).setVisibility(View.GONE);
                break;
            }
            case 1: {
                VideoPlayerActivity activity2 = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity2, "this$0");
                activity2.showSuggestions();
                break;
            }
            // Enables the video button and disables the audio one, so from audio mode the only
            // switch offered is back to video.
            case 2: {
                VideoPlayerActivity activity3 = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity3, "this$0");
                ((TextView) activity3.findCachedView(R.id.change_video)).setClickable(true);
                ((TextView) activity3.findCachedView(R.id.change_video)).setEnabled(true);
                ((TextView) activity3.findCachedView(R.id.change_audio)).setClickable(false);
                ((TextView) activity3.findCachedView(R.id.change_audio)).setEnabled(false);
                SharedPreferences sharedPreference = activity3.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sharedPreference, "context!!.getSharedPrefe\u2026ES, Context.MODE_PRIVATE)");
                SharedPreferences.Editor editor = sharedPreference.edit();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(editor, "sharedPreference.edit()");
                // The choice is written under is_switch_video_or_audio before the player is
                // rebuilt; apply() updates the in-memory preferences at once and saves to disk in
                // the background.
                editor.putString("is_switch_video_or_audio", "audio").apply();
                ((TextView) activity3.findCachedView(R.id.change_audio)).setBackground(androidx.core.content.ContextCompat.getDrawable(activity3, R.drawable.switch_video_enabled));
                ((TextView) activity3.findCachedView(R.id.change_video)).setBackground(androidx.core.content.ContextCompat.getDrawable(activity3, R.drawable.switch_video_disabled));
                ((LinearLayout) activity3.findCachedView(R.id.change_quality_container)).setVisibility(View.GONE);
                ((RelativeLayout) activity3.findCachedView(R.id.audio_cover_container)).setVisibility(View.VISIBLE);
                // The old player is released first, and setupPlayer then builds a new one from the
                // activity's current link, subtitle path, position in seconds, episode id, audio
                // URL, audio mode flag and picture.
                activity3.releasePlayer();
                activity3.setupPlayer(activity3.getLink(), activity3.subtitlePath, activity3.getPositionSeconds(), activity3.getEpisodeId(), activity3.getAudioUrl(), activity3.isAudioMode(), activity3.picture);
                activity3.attachPlaybackListener();
                // The overlay is given activity.player only after setupPlayer and attachPlaybackListener,
                // so it gets the player left by those calls rather than the released one.
                YouTubeOverlay overlay = (YouTubeOverlay) activity3.findCachedView(R.id.youtube_overlay);
                // Throws if the rebuild left activity.player null, before the overlay is touched.
                kotlin.jvm.internal.Intrinsics.checkNotNull(activity3.player);
                overlay.player(activity3.player);
                break;
            }
            case 3: {
                VideoPlayerActivity activity4 = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity4, "this$0");
                // Only shows the spinner; what a selection in it does is handled elsewhere.
                PowerSpinnerView powerSpinnerView = (PowerSpinnerView) activity4.findCachedView(R.id.powerSpinnerView);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(powerSpinnerView, "powerSpinnerView");
                powerSpinnerView.show();
                break;
            }
            // Action 4 and any unexpected value both end up here, showing subtitles_container and
            // hiding main_container.
            default: {
                VideoPlayerActivity activity5 = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity5, "this$0");
                ((RelativeLayout) activity5.findCachedView(R.id.subtitles_container)).setVisibility(View.VISIBLE);
                ((RelativeLayout) activity5.findCachedView(R.id.main_container)).setVisibility(View.GONE);
                break;
            }
        }
    }
}
