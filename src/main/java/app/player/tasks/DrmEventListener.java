/*
 * Forwards each MediaDrm event to a Handler taken from the listener's enclosing manager. The
 * message's what is the event code and its obj is the session id, so the event is handled on that
 * Handler's thread. The extra and data arguments are dropped.
 */
package app.player.tasks;

import android.media.MediaDrm;
import android.os.Handler;

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;

import java.util.Objects;

public final class DrmEventListener implements MediaDrm.OnEventListener {
    public final com.google.android.exoplayer2.drm.g_2.b_2 listener;
    public final com.google.android.exoplayer2.drm.h_2 manager;

    public DrmEventListener(com.google.android.exoplayer2.drm.h_2 manager, com.google.android.exoplayer2.drm.g_2.b_2 listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override // android.media.MediaDrm.OnEventListener
    public final void onEvent(MediaDrm mediaDrm, byte[] sessionId, int event, int extra, byte[] data) {
        com.google.android.exoplayer2.drm.h_2 drm = this.manager;
        com.google.android.exoplayer2.drm.g_2.b_2 eventListener = this.listener;
        // Both checks throw NullPointerException before any message is sent. The cast below
        // requires the listener to be a DefaultDrmSessionManager.b_2.
        Objects.requireNonNull(drm);
        Handler handler = ((DefaultDrmSessionManager.b_2) eventListener).this$0.y;
        Objects.requireNonNull(handler);
        handler.obtainMessage(event, sessionId).sendToTarget();
    }
}
