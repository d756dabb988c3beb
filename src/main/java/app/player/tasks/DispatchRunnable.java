/*
 * Packs one deferred action on a single target into a Runnable, chosen by type. Type 0 handles a
 * DRM session reference at most once. Types 1 to 4 each make one call on a player component. The
 * remaining types act on player activities: they record whether picture-in-picture is active, some
 * hide the back icon, and each goes back unless the activity is in picture-in-picture.
 */
package app.player.tasks;

import android.widget.ImageView;

import app.listeners.LivePlayerActivity2;
import app.listeners.VideoPlayerActivity2;

import exo.DefaultDrmSessionManager;
import exo.DrmSession;
import exo.DashMediaSource;

import calraro.movies.streaming.R;
import calraro.movies.streaming.ui.main.activity.AudioPlayerRessourceActivity;
import calraro.movies.streaming.ui.main.activity.AudioPlayerActivity;

import u4.k_2;

/** Runs one of several small tasks on its target, chosen by {@link #type}. */
public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object target;

    /**
     * The target comes first, then the type. The target must match the class that the chosen
     * branch casts to.
     */
    public DispatchRunnable(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Any type other than 0 to 6 and 8 takes the default branch. A target of the wrong class there
        // throws ClassCastException.
        switch (this.type) {
            case 0:
                DefaultDrmSessionManager.d_2 reference = (DefaultDrmSessionManager.d_2) this.target;
                // The d flag limits this branch to one pass per reference, and later runs return
                // at once. If c throws, the removal and the flag are both skipped, so a later run
                // tries again.
                if (!reference.d) {
                    DrmSession drmSession = reference.c;
                    if (drmSession != null) {
                        drmSession.c(reference.b);
                    }
                    reference.this$0.o.remove(reference);
                    reference.d = true;
                    return;
                }
                return;
            case 1:
                DashMediaSource dashMediaSource = (DashMediaSource) this.target;
                int i = DashMediaSource.O;
                dashMediaSource.D(false);
                return;
            case 2:
                ((k_2) this.target).p();
                return;
            case 3:
                exo.ui.c_2 controlView = (exo.ui.c_2) this.target;
                int i2 = exo.ui.c_2.w0;
                controlView.l();
                return;
            case 4:
                g9.d_2 component = (g9.d_2) this.target;
                Object obj = g9.d_2.m;
                component.c(false);
                return;
            case 5:
                AudioPlayerRessourceActivity audioPlayerRessourceActivity = (AudioPlayerRessourceActivity) this.target;
                int i3 = AudioPlayerRessourceActivity.DEFAULT_VALUE;
                // A null target passes the cast above, so this check is where it fails, throwing
                // before any activity call.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(audioPlayerRessourceActivity, "this$0");
                // The flag copies the current picture-in-picture state, so it is false on the path
                // that goes back below.
                audioPlayerRessourceActivity.pipEnabled = audioPlayerRessourceActivity.isInPictureInPictureMode();
                ((ImageView) audioPlayerRessourceActivity.getCachedView(R.id.ic_back)).setVisibility(8);
                // In picture-in-picture the activity stays; otherwise onBackPressed runs as if the
                // user pressed back.
                if (!audioPlayerRessourceActivity.isInPictureInPictureMode()) {
                    audioPlayerRessourceActivity.onBackPressed();
                    return;
                }
                return;
            case 6:
                LivePlayerActivity2 livePlayerActivity2 = (LivePlayerActivity2) this.target;
                int i4 = LivePlayerActivity2.DEFAULT_OFFSET;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(livePlayerActivity2, "this$0");
                // The live player follows the same pattern without hiding any icon: it records the
                // mode in pipAllowed and goes back only outside picture-in-picture.
                livePlayerActivity2.pipAllowed = livePlayerActivity2.isInPictureInPictureMode();
                if (!livePlayerActivity2.isInPictureInPictureMode()) {
                    livePlayerActivity2.onBackPressed();
                    return;
                }
                return;
            case 8:
                AudioPlayerActivity audioPlayerActivity = (AudioPlayerActivity) this.target;
                // Same rule as type 5, for the collection's audio player.
                audioPlayerActivity.setPipEnabled(audioPlayerActivity.isInPictureInPictureMode());
                ((ImageView) audioPlayerActivity.findViewById(R.id.ic_back)).setVisibility(8);
                if (!audioPlayerActivity.isInPictureInPictureMode()) {
                    audioPlayerActivity.onBackPressed();
                }
                return;
            default:
                VideoPlayerActivity2 videoPlayerActivity2 = (VideoPlayerActivity2) this.target;
                int i5 = VideoPlayerActivity2.ZERO_VALUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoPlayerActivity2, "this$0");
                // Like type 6, this records the mode, here in pipEnabled, and goes back outside
                // picture-in-picture without touching any icon.
                videoPlayerActivity2.pipEnabled = videoPlayerActivity2.isInPictureInPictureMode();
                if (!videoPlayerActivity2.isInPictureInPictureMode()) {
                    videoPlayerActivity2.onBackPressed();
                    return;
                }
                return;
        }
    }
}
