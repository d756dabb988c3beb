/*
 * Defers one DRM session-acquired notification. The dispatcher, listener and session state are
 * captured at construction and delivered together when run, so the call can be posted to another
 * thread.
 */
package app.player.tasks;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;

import java.util.Objects;

public final class SessionRunnable implements Runnable {
    public final DrmSessionEventListener.EventDispatcher dispatcher;
    public final DrmSessionEventListener listener;
    public final int state;

    public SessionRunnable(DrmSessionEventListener.EventDispatcher dispatcher, DrmSessionEventListener listener, int state) {
        this.dispatcher = dispatcher;
        this.listener = listener;
        this.state = state;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DrmSessionEventListener.EventDispatcher eventDispatcher = this.dispatcher;
        DrmSessionEventListener eventListener = this.listener;
        int sessionState = this.state;
        // If either captured reference is null, a NullPointerException is thrown here, before the
        // listener is called.
        Objects.requireNonNull(eventDispatcher);
        Objects.requireNonNull(eventListener);
        // Passes the dispatcher's window index and media period, then the stored state.
        eventListener.onDrmSessionAcquired(eventDispatcher.windowIndex, eventDispatcher.mediaPeriodId, sessionState);
    }
}
