/*
 * Critical section that only moves a transport context's next upload time to the scheduler clock's
 * current time plus delayMs, without recording any event outcome.
 */
package app.tasks;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import com.google.android.datatransport.runtime.TransportContext;

public final class DelayedSchedule implements SynchronizationGuard.CriticalSection {
    public final UploadScheduler scheduler;
    public final TransportContext context;
    public final long delayMs;

    public DelayedSchedule(UploadScheduler scheduler, TransportContext context, long delayMs) {
        this.scheduler = scheduler;
        this.context = context;
        this.delayMs = delayMs;
    }

    @Override
    public final Object execute() {
        UploadScheduler scheduler = this.scheduler;
        TransportContext context = this.context;
        long delayMs = this.delayMs;

        EventStore store = scheduler.store;
        long currentTime = scheduler.clock.getTime();

        // Example: currentTime 20000 and delayMs 30000 give scheduleAt 50000; a zero delay stores
        // the current time itself.
        long scheduleAt = currentTime + delayMs;

        store.recordNextCallTime(context, scheduleAt);
        return null;
    }
}
