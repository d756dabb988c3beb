/*
 * Handles player-screen control clicks by action code. Action 0 locks the screen: it hides the
 * control rows and main container and shows only the unlock container. Action 1 switches to video
 * mode. It flips the enabled state and background of the video and audio switches, stores "video"
 * in preferences, shows the quality row and hides the audio cover. It then rebuilds the player and
 * points the double-tap overlay at it. Action 2 returns to MainActivity and finishes the player.
 * Action 3 and any other code close the episodes or subtitles panel and restore main_container.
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
import calraro.movies.streaming.ui.main.activity.VideoPlayerActivity;

public final class VideoPlayerControlsClickListener implements View.OnClickListener {
    public final int action;
    public final VideoPlayerActivity activity;

    public VideoPlayerControlsClickListener(VideoPlayerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            // Hides the main container and all three control rows, leaving unlock_container as the
            // only visible part of these controls.
            case 0: {
                VideoPlayerActivity activity = this.activity;
                int defaultIndex = VideoPlayerActivity.DEFAULT_INDEX;
                ((RelativeLayout)activity.findViewByIdCached(R.id.main_container)).setVisibility(View.GONE);
                ((LinearLayout)activity.findViewByIdCached(R.id.linearLayout)).setVisibility(View.GONE);
                ((LinearLayout)activity.findViewByIdCached(R.id.linearLayout2)).setVisibility(View.GONE);
                ((LinearLayout)activity.findViewByIdCached(R.id.options_layout)).setVisibility(View.GONE);
                ((RelativeLayout)activity.findViewByIdCached(R.id.unlock_container)).setVisibility(View.VISIBLE);
                break;
            }
            case 1: {
                VideoPlayerActivity activity = this.activity;
                int defaultIndex = VideoPlayerActivity.DEFAULT_INDEX;
                ((TextView)activity.findViewByIdCached(R.id.change_video)).setClickable(false);
                ((TextView)activity.findViewByIdCached(R.id.change_video)).setEnabled(false);
                ((TextView)activity.findViewByIdCached(R.id.change_audio)).setClickable(true);
                ((TextView)activity.findViewByIdCached(R.id.change_audio)).setEnabled(true);
                SharedPreferences preferences = activity.getSharedPreferences("sharedPreferences", 0);
                SharedPreferences.Editor editor = preferences.edit();
                // Stored as the string "video" under is_switch_video_or_audio. apply() makes it
                // readable at once.
                editor.putString("is_switch_video_or_audio", "video").apply();
                TextView changeVideo = (TextView)activity.findViewByIdCached(R.id.change_video);
                changeVideo.setBackground(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.switch_video_enabled));
                ((TextView)activity.findViewByIdCached(R.id.change_audio)).setBackground(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.switch_video_disabled));
                ((LinearLayout)activity.findViewByIdCached(R.id.change_quality_container)).setVisibility(View.VISIBLE);
                ((RelativeLayout)activity.findViewByIdCached(R.id.audio_cover_container)).setVisibility(View.GONE);
                // The current player is released before setupPlayer builds a new one. The call
                // reuses the same link, subtitle path, position, episode id, audio URL, audio-mode
                // flag and picture.
                activity.releasePlayer();
                activity.setupPlayer(activity.getLink(), activity.subtitlePath, activity.getPositionSeconds(), activity.getEpisodeId(), activity.getAudioUrl(), activity.isAudioMode(), activity.picture);
                activity.getViewModel();
                // player is read only after setupPlayer, so the overlay gets whatever player that
                // call left in the field.
                YouTubeOverlay overlay = (YouTubeOverlay)activity.findViewByIdCached(R.id.youtube_overlay);
                com.google.android.exoplayer2.SimpleExoPlayer player = activity.player;
                overlay.player(player);
                break;
            }
            case 2: {
                // Only Activity methods are needed here, so the activity is held through its
                // supertype.
                Activity activity = this.activity;
                int defaultIndex = VideoPlayerActivity.DEFAULT_INDEX;
                // finish() after starting MainActivity takes the player off the back stack, so
                // Back does not return to it.
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
                break;
            }
            case 3: {
                VideoPlayerActivity activity = this.activity;
                int defaultIndex = VideoPlayerActivity.DEFAULT_INDEX;
                ((RelativeLayout)activity.findViewByIdCached(R.id.episodes_container)).setVisibility(View.GONE);
                ((RelativeLayout)activity.findViewByIdCached(R.id.main_container)).setVisibility(View.VISIBLE);
                break;
            }
            // Action 4 and any other value close the subtitles panel.
            default: {
                VideoPlayerActivity activity = this.activity;
                int defaultIndex = VideoPlayerActivity.DEFAULT_INDEX;
                ((RelativeLayout)activity.findViewByIdCached(R.id.subtitles_container)).setVisibility(View.GONE);
                ((RelativeLayout)activity.findViewByIdCached(R.id.main_container)).setVisibility(View.VISIBLE);
                break;
            }
        }
    }
}
