// Stand-in for datatransport's uploader (its fields and upload are package-private in the served transport-runtime),
// under the name the upload tasks of app/tasks use: the app context, event store, work scheduler, clock and guard
// they read, and the upload of a context's pending events, which here are recorded as sent.
package app.tasks;

import android.content.Context;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.time.Clock;

public class UploadScheduler {
    public final Context appContext;
    public final EventStore store;
    public final WorkScheduler workScheduler;
    public final Clock clock;
    public final SynchronizationGuard guard;

    public UploadScheduler(Context appContext, EventStore store, WorkScheduler workScheduler, Clock clock, SynchronizationGuard guard) {
        this.appContext = appContext;
        this.store = store;
        this.workScheduler = workScheduler;
        this.clock = clock;
        this.guard = guard;
    }

    public void performUpload(TransportContext context, int attempt) {
        guard.runCriticalSection(() -> {
            store.recordSuccess(store.loadBatch(context));
            return null;
        });
    }
}
