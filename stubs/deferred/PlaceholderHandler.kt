// Stand-in for Firebase's no-op deferred handler (package-private in the served firebase-components): it
// ignores the provider it is given.
package deferred

import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider

class PlaceholderHandler : Deferred.DeferredHandler<Any?> {
    override fun handle(provider: Provider<Any?>) {}
}
