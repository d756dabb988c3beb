/*
 * Runnable that drives one upload try for a transport context. It first cleans up the event store
 * inside the synchronization guard, then checks network connectivity and either uploads now or
 * schedules the next attempt. A SynchronizationException also schedules the next attempt, and
 * onComplete runs at the end whatever happened.
 */
package app.tasks;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import java.util.Objects;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import com.google.android.datatransport.runtime.TransportContext;

public final class UploadRunnable implements Runnable {
    public final UploadScheduler scheduler;
    public final TransportContext context;
    public final int attempt;
    public final Runnable onComplete;

    public UploadRunnable(UploadScheduler scheduler, TransportContext context, int attempt, Runnable onComplete) {
        this.scheduler = scheduler;
        this.context = context;
        this.attempt = attempt;
        this.onComplete = onComplete;
    }

    @Override
    public final void run() {
        UploadScheduler scheduler = this.scheduler;
        TransportContext context = this.context;
        int attempt = this.attempt;
        Runnable onComplete = this.onComplete;
        Objects.requireNonNull(scheduler);
        try {
            SynchronizationGuard guard = scheduler.guard;
            EventStore store = scheduler.store;
            Objects.requireNonNull(store);
            // A ResultHandler2 with a store target runs EventStore.cleanUp() as the critical
            // section before any upload decision.
            guard.runCriticalSection(new ResultHandler2(store, 0));

            boolean isConnected = false;
            NetworkInfo info = ((ConnectivityManager) scheduler.appContext.getSystemService("connectivity")).getActiveNetworkInfo();
            // Having no active network, or one that is not connected, counts as offline.
            if (info != null && info.isConnected()) {
                isConnected = true;
            }
            if (!isConnected) {
                scheduler.guard.runCriticalSection(new RetryAttempt(scheduler, context, attempt));
            } else {
                scheduler.performUpload(context, attempt);
            }
        } catch (SynchronizationException e) {
            // Same outcome as the offline branch, but scheduled directly, because the guard has
            // just failed.
            int nextAttempt = attempt + 1;
            scheduler.workScheduler.schedule(context, nextAttempt);
        } finally {
            // Runs after success, retry and exception alike, so the caller is notified in every
            // case.
            onComplete.run();
        }
    }
}
