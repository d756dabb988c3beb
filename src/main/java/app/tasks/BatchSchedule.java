/*
 * Critical section that, in one guarded run, marks a batch of events as successfully sent in the
 * event store and then sets the transport context's next upload time to the scheduler clock's
 * current time plus a delay.
 */
package app.tasks;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import com.google.android.datatransport.runtime.TransportContext;

public final class BatchSchedule implements SynchronizationGuard.CriticalSection {
    public final UploadScheduler scheduler;
    public final Iterable events;
    public final TransportContext context;
    public final long delayMs;

    public BatchSchedule(UploadScheduler scheduler, Iterable events, TransportContext context, long delayMs) {
        this.scheduler = scheduler;
        this.events = events;
        this.context = context;
        this.delayMs = delayMs;
    }

    @Override
    public final Object execute() {
        UploadScheduler scheduler = this.scheduler;
        Iterable events = this.events;
        TransportContext context = this.context;
        long delayMs = this.delayMs;
        EventStore persistence = scheduler.store;
        persistence.recordSuccess(events);
        // Example: a clock reading of 10000 with delayMs 5000 stores a next call time of 15000.
        scheduler.store.recordNextCallTime(context, scheduler.clock.getTime() + delayMs);
        return null;
    }
}
