/*
 * Click listener shared by several video player controls, with kind choosing the action: 0
 * switches playback to audio mode, 1 plays the next episode, 2 opens the speed panel, and any
 * other value returns to MainActivity. The audio switch stores the choice in shared preferences.
 * It then rebuilds the player from the activity's current state and re-attaches the double-tap
 * overlay to the resulting player.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.vkay94.dtpv.youtube.YouTubeOverlay;

import calraro.movies.streaming.R;
import calraro.movies.streaming.ui.main.activity.MainActivity;
import calraro.movies.streaming.ui.main.activity.VideoPlayerResourceActivity;

public final class VideoPlayerModeClickListener implements View.OnClickListener {
    public final VideoPlayerResourceActivity activity;
    /**
     * Fixed at construction, so every click on the same instance runs the same branch.
     */
    public final int kind;

    public VideoPlayerModeClickListener(VideoPlayerResourceActivity activity, int kind) {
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
                ((TextView) activity.findViewByIdCached(R.id.change_video)).setClickable(true);
                ((TextView) activity.findViewByIdCached(R.id.change_video)).setEnabled(true);
                ((TextView) activity.findViewByIdCached(R.id.change_audio)).setClickable(false);
                ((TextView) activity.findViewByIdCached(R.id.change_audio)).setEnabled(false);
                // After this branch the video button is the only mode button enabled, so audio
                // cannot be picked again until video mode is chosen.
                SharedPreferences sharedPreference = activity.getSharedPreferences("sharedPreferences", 0);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sharedPreference, "context!!.getSharedPrefe…ES, Context.MODE_PRIVATE)");
                SharedPreferences.Editor sharedPreferenceEditor = sharedPreference.edit();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sharedPreferenceEditor, "sharedPreference.edit()");
                // apply updates the in-memory preferences at once and writes them to disk in the
                // background.
                sharedPreferenceEditor.putString("is_switch_video_or_audio", "audio").apply();
                ((TextView) activity.findViewByIdCached(R.id.change_audio)).setBackground(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.switch_video_enabled));
                ((TextView) activity.findViewByIdCached(R.id.change_video)).setBackground(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.switch_video_disabled));
                ((LinearLayout) activity.findViewByIdCached(R.id.change_quality_container)).setVisibility(View.GONE);
                ((RelativeLayout) activity.findViewByIdCached(R.id.audio_cover_container)).setVisibility(View.VISIBLE);
                // The current player is released first. A new one is then built from the
                // activity's stored link, subtitle path, current position in seconds, episode id,
                // audio path, readiness flag and picture.
                activity.releasePlayer();
                activity.setupPlayer(activity.getVideoLink(), activity.subtitlePath, activity.getPositionSeconds(), activity.currentEpisodeId, activity.audioPath, activity.videoToAudioReady, activity.picture);
                // The state listener and overlay are bound after setupPlayer, so they attach to
                // whatever player it leaves in activity.player; checkNotNull throws if that is
                // null.
                activity.attachPlayerStateListener();
                YouTubeOverlay youtubeOverlay = (YouTubeOverlay) activity.findViewByIdCached(R.id.youtube_overlay);
                com.google.android.exoplayer2.SimpleExoPlayer exoPlayer = activity.player;
                kotlin.jvm.internal.Intrinsics.checkNotNull(exoPlayer);
                youtubeOverlay.player(exoPlayer);
                break;
            }
            case 1 : {
                VideoPlayerResourceActivity activity = this.activity;
                int DEFAULT_VALUE = VideoPlayerResourceActivity.INITIAL_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // Delegates entirely to the activity.
                activity.playNextEpisode();
                break;

            }
            // Shows the speed panel in place of the main controls; VideoPlayerPanelClickListener
            // kind 2 reverses this.
            case 2 : {
                VideoPlayerResourceActivity activity = this.activity;
                int DEFAULT_VALUE = VideoPlayerResourceActivity.INITIAL_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                ((RelativeLayout) activity.findViewByIdCached(R.id.speed_container)).setVisibility(View.VISIBLE);
                ((RelativeLayout) activity.findViewByIdCached(R.id.main_container)).setVisibility(View.GONE);
                break;
            }
            // Any kind outside 0 to 2 lands here. MainActivity is started, and this activity
            // finishes so it leaves the back stack.
            default : {
                Activity activity = this.activity;
                int DEFAULT_VALUE = VideoPlayerResourceActivity.INITIAL_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
            }
        }
    }
}
