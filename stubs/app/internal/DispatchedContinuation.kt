// Stand-in for kotlinx.coroutines' dispatched continuation (internal to kotlinx-coroutines-core), for the dispatcher
// copy of app/coroutine: it resumes the wrapped continuation through the dispatcher when the dispatcher needs it.
package app.internal

import app.coroutine.CoroutineDispatcher
import kotlin.coroutines.Continuation

class DispatchedContinuation<T>(val dispatcher: CoroutineDispatcher, val continuation: Continuation<T>) : Continuation<T> {
    override val context get() = continuation.context

    override fun resumeWith(result: Result<T>) {
        if (dispatcher.isDispatchNeeded(context)) dispatcher.dispatch(context, Runnable { continuation.resumeWith(result) })
        else continuation.resumeWith(result)
    }

    fun release() {}
}
