/*
 * Kind-switched click listener for the video player screen. Kind 0 plays the next episode, 1
 * switches from audio back to video mode, 2 opens the subtitles panel, 3 opens the quality
 * spinner, and any other value closes the episodes panel. Kind 1 mirrors the audio switch in
 * VideoPlayerModeClickListener with the roles swapped. It enables the audio button and stores
 * "video". It shows the quality row, hides the audio cover and rebuilds the player from the
 * activity's saved state.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.vkay94.dtpv.youtube.YouTubeOverlay;
import com.skydoves.powerspinner.PowerSpinnerView;

import calraro.movies.streaming.R;
import calraro.movies.streaming.ui.main.activity.VideoPlayerResourceActivity;

public final class VideoPlayerOptionsClickListener implements View.OnClickListener {
    public final VideoPlayerResourceActivity activity;
    /**
     * Chosen at construction; the same branch runs on every click.
     */
    public final int kind;

    public VideoPlayerOptionsClickListener(VideoPlayerResourceActivity activity, int kind) {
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
                // Same action as VideoPlayerModeClickListener kind 1.
                activity.playNextEpisode();
                break;
            }
            case 1 : {
                VideoPlayerResourceActivity activity = this.activity;
                int DEFAULT_VALUE = VideoPlayerResourceActivity.INITIAL_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                ((TextView) activity.findViewByIdCached(R.id.change_video)).setClickable(false);
                ((TextView) activity.findViewByIdCached(R.id.change_video)).setEnabled(false);
                ((TextView) activity.findViewByIdCached(R.id.change_audio)).setClickable(true);
                ((TextView) activity.findViewByIdCached(R.id.change_audio)).setEnabled(true);
                // Disabling the video button here keeps the two mode buttons exclusive: after
                // either switch exactly one of them is enabled.
                SharedPreferences sharedPreference = activity.getSharedPreferences("sharedPreferences", 0);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sharedPreference, "context!!.getSharedPrefe…ES, Context.MODE_PRIVATE)");
                SharedPreferences.Editor sharedPreferenceEditor = sharedPreference.edit();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sharedPreferenceEditor, "sharedPreference.edit()");
                // Writes "video" under the same key the audio switch sets to "audio", so the key
                // holds whichever mode these listeners set last.
                sharedPreferenceEditor.putString("is_switch_video_or_audio", "video").apply();
                ((TextView) activity.findViewByIdCached(R.id.change_video)).setBackground(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.switch_video_enabled));
                ((TextView) activity.findViewByIdCached(R.id.change_audio)).setBackground(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.switch_video_disabled));
                ((LinearLayout) activity.findViewByIdCached(R.id.change_quality_container)).setVisibility(View.VISIBLE);
                ((RelativeLayout) activity.findViewByIdCached(R.id.audio_cover_container)).setVisibility(View.GONE);
                // Rebuilds the player with the same arguments the audio switch uses; only the
                // stored mode and the visible panels differ between the two paths.
                activity.releasePlayer();
                activity.setupPlayer(activity.getVideoLink(), activity.subtitlePath, activity.getPositionSeconds(), activity.currentEpisodeId, activity.audioPath, activity.videoToAudioReady, activity.picture);
                // Listener and overlay follow setupPlayer so they bind to the player it leaves in
                // activity.player; a null player throws in checkNotNull.
                activity.attachPlayerStateListener();
                YouTubeOverlay youtubeOverlay = (YouTubeOverlay) activity.findViewByIdCached(R.id.youtube_overlay);
                com.google.android.exoplayer2.SimpleExoPlayer exoPlayer = activity.player;
                kotlin.jvm.internal.Intrinsics.checkNotNull(exoPlayer);
                youtubeOverlay.player(exoPlayer);
                break;

            }
            // Swaps the main controls for the subtitles panel.
            case 2 : {
                VideoPlayerResourceActivity activity = this.activity;
                int DEFAULT_VALUE = VideoPlayerResourceActivity.INITIAL_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                ((RelativeLayout) activity.findViewByIdCached(R.id.subtitles_container)).setVisibility(View.VISIBLE);
                ((RelativeLayout) activity.findViewByIdCached(R.id.main_container)).setVisibility(View.GONE);
                break;
            }
            // Same spinner action as VideoPlayerPanelClickListener kind 0; show opens the
            // spinner's dropdown.
            case 3 : {
                VideoPlayerResourceActivity activity = this.activity;
                int DEFAULT_VALUE = VideoPlayerResourceActivity.INITIAL_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                PowerSpinnerView powerSpinnerView = (PowerSpinnerView) activity.findViewByIdCached(R.id.powerSpinnerView);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(powerSpinnerView, "powerSpinnerView");
                powerSpinnerView.show();
                break;
            }
            // Any other kind closes the episodes panel and brings the main controls back.
            default : {
                VideoPlayerResourceActivity activity = this.activity;
                int DEFAULT_VALUE = VideoPlayerResourceActivity.INITIAL_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                ((RelativeLayout) activity.findViewByIdCached(R.id.episodes_container)).setVisibility(View.GONE);
                ((RelativeLayout) activity.findViewByIdCached(R.id.main_container)).setVisibility(View.VISIBLE);
            }
        }
    }
}
