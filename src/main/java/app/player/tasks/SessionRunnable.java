package app.player.tasks;

import java.util.Objects;

/**
 * Captures the state when it is built, so a later change in the caller does not affect the value
 * passed on.
 */
public final class SessionRunnable implements Runnable {
    public final com.google.android.exoplayer2.drm.c_2.a_2 dispatcher;
    public final com.google.android.exoplayer2.drm.c_2 listener;
    public final int state;

    public SessionRunnable(com.google.android.exoplayer2.drm.c_2.a_2 dispatcher, com.google.android.exoplayer2.drm.c_2 listener, int state) {
        this.dispatcher = dispatcher;
        this.listener = listener;
        this.state = state;
    }

    @Override // java.lang.Runnable
    public final void run() {
        com.google.android.exoplayer2.drm.c_2.a_2 eventDispatcher = this.dispatcher;
        com.google.android.exoplayer2.drm.c_2 eventListener = this.listener;
        int sessionState = this.state;
        // A null dispatcher or listener throws here, before the listener is called.
        Objects.requireNonNull(eventDispatcher);
        Objects.requireNonNull(eventListener);
        // Passes the dispatcher's a and b, then the stored state.
        eventListener.Z(eventDispatcher.a, eventDispatcher.b, sessionState);
    }
}
