// Stand-in for datatransport's upload scheduler (its event store is private in the served transport-runtime):
// store tells whether a context has events waiting.
package transport

class UploadScheduler(@JvmField val store: Store) {
    interface Store {
        fun hasPendingEvents(context: com.google.android.datatransport.runtime.TransportContext): Boolean
    }
}
