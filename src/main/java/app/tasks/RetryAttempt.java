/*
 * Critical section that hands a transport context back to the scheduler's work scheduler for
 * another attempt, numbered one higher than the attempt it was built with.
 */
package app.tasks;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import com.google.android.datatransport.runtime.TransportContext;

public final class RetryAttempt implements SynchronizationGuard.CriticalSection {
    public final UploadScheduler scheduler;
    public final TransportContext context;
    public final int attempt;

    public RetryAttempt(UploadScheduler scheduler, TransportContext context, int attempt) {
        this.scheduler = scheduler;
        this.context = context;
        this.attempt = attempt;
    }

    @Override
    public final Object execute() {
        UploadScheduler scheduler = this.scheduler;
        TransportContext context = this.context;
        int attempt = this.attempt;
        // Example: built with attempt 2, it schedules attempt 3.
        int nextAttempt = attempt + 1;
        scheduler.workScheduler.schedule(context, nextAttempt);
        return null;
    }
}
