/*
 * Handles the live event lookup for LivePlayerActivity. It hides the progress bar, shows the
 * player container, starts the stream through setupLiveStream and hands activity.player to the
 * double-tap YouTubeOverlay. With a response, setupLiveStream gets the event's m3u8 playback URL
 * together with idWebLive and autoStart; with null it gets empty strings and false.
 */
package app.listeners;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;

import com.github.vkay94.dtpv.youtube.YouTubeOverlay;

import app.model2.LiveEventResponse;
import calraro.movies.streaming.R;
import calraro.movies.streaming.ui.main.activity.LivePlayerActivity;

public final class LivePlayerObserver implements Observer {
    public final LivePlayerActivity activity;
    public final String idWebLive;
    /**
     * Passed on unchanged to setupLiveStream when a response arrives, and ignored on the null
     * path.
     */
    public final boolean autoStart;

    public LivePlayerObserver(LivePlayerActivity activity, String idWebLive, boolean autoStart) {
        this.activity = activity;
        this.idWebLive = idWebLive;
        this.autoStart = autoStart;
    }

    @Override
    public final void onChanged(Object t) {
        final LivePlayerActivity activity = this.activity;
        String idWebLive = this.idWebLive;
        boolean autoStart = this.autoStart;
        LiveEventResponse liveEventResponse = (LiveEventResponse) t;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(idWebLive, "$idWebLive");
        ((ProgressBar) activity.findCachedView(R.id.player_progressBar)).setVisibility(View.GONE);
        ((RelativeLayout) activity.findCachedView(R.id.player_container)).setVisibility(View.VISIBLE);
        if (liveEventResponse != null) {
            LiveEventResponse liveEvent = liveEventResponse;
            activity.setupLiveStream(liveEvent.getM3u8_playback_url(), idWebLive, autoStart);
            YouTubeOverlay overlay = (YouTubeOverlay) activity.findCachedView(R.id.youtube_overlay);
            // Both branches rely on setupLiveStream leaving a non-null activity.player, and
            // checkNotNull throws before the overlay is bound if it did not.
            kotlin.jvm.internal.Intrinsics.checkNotNull(activity.player);
            overlay.player(activity.player);
        } else {
            // The container is already visible by this point, so a failed lookup still shows the
            // player area with an empty stream.
            activity.setupLiveStream("", "", false);
            YouTubeOverlay overlay = (YouTubeOverlay) activity.findCachedView(R.id.youtube_overlay);
            kotlin.jvm.internal.Intrinsics.checkNotNull(activity.player);
            overlay.player(activity.player);
        }
    }
}
