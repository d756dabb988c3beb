// Stand-in for datatransport's work initializer (its fields are private in the served transport-runtime): it
// schedules each active transport context found in its event store.
package scheduling

import com.google.android.datatransport.runtime.TransportContext

class WorkInitializer(@JvmField val eventStore: EventStore, @JvmField val scheduler: Scheduler) {
    interface EventStore {
        fun loadActiveContexts(): Iterable<TransportContext>
    }

    interface Scheduler {
        fun schedule(context: TransportContext, attempt: Int)
    }
}
