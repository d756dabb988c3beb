/*
 * Packs a callback and three arguments into a Runnable so the call can be posted and run later.
 * Type 0 sends a DRM session manager error, and type 1 a downstream format change, to the listener
 * in target. Each passes the window index and media period taken from the dispatcher in source.
 * Any other type passes the Intent to the object in source, then calls the result listener's p.
 */
package app.player.tasks;

import android.content.Intent;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

import java.util.Objects;

import l9.i_2;
import t6.ResultListener;

/** Runs one of several small callbacks with three captured values, chosen by {@link #type}. */
public final class CallbackRunnable implements Runnable {
    public final int type;
    public final Object source;
    public final Object target;
    public final Object value;

    /**
     * Argument order is source, target, value, then type. Each branch casts these to fixed
     * classes, so a mismatch throws ClassCastException when run, not when built.
     */
    public CallbackRunnable(Object obj, Object obj2, Object obj3, int i) {
        this.type = i;
        this.source = obj;
        this.target = obj2;
        this.value = obj3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                ((DrmSessionEventListener) this.target).onDrmSessionManagerError(((DrmSessionEventListener.EventDispatcher) this.source).windowIndex, ((DrmSessionEventListener.EventDispatcher) this.source).mediaPeriodId, (Exception) this.value);
                return;
            case 1:
                ((MediaSourceEventListener) this.target).onDownstreamFormatChanged(((MediaSourceEventListener.EventDispatcher) this.source).windowIndex, ((MediaSourceEventListener.EventDispatcher) this.source).mediaPeriodId, (MediaLoadData) this.value);
                return;
            default:
                i_2 service = (i_2) this.source;
                Intent intent = (Intent) this.target;
                ResultListener resultListener = (ResultListener) this.value;
                int i = i_2.g;
                Objects.requireNonNull(service);
                // The finally block makes the result listener's call happen even when c throws;
                // that exception still propagates afterward.
                try {
                    service.c(intent);
                    return;
                } finally {
                    resultListener.a.p(null);
                }
        }
    }
}
