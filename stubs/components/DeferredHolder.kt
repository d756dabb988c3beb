// Stand-in for Firebase's optional-provider holder (package-private in the served firebase-components): the
// current handler of a deferred dependency and the values queued while only a placeholder is in place.
package components

import com.google.firebase.inject.Deferred

class DeferredHolder(@JvmField var handler: Deferred.DeferredHandler<Any?>) {
    @JvmField val pendingValues: MutableList<Any?> = mutableListOf()
}
