// Stand-in for kotlinx.coroutines' unconfined dispatcher (internal to kotlinx-coroutines-core), for the dispatcher
// copy of app/coroutine: it runs a block where it is dispatched.
package app.coroutine

import kotlin.coroutines.CoroutineContext

object UnconfinedDispatcher : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) = block.run()
}
