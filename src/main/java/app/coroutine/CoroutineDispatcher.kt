/*
 * Base class for dispatchers that sit in a coroutine context under the ContinuationInterceptor
 * key. interceptContinuation wraps each continuation in a DispatchedContinuation bound to this
 * dispatcher, and releaseInterceptedContinuation later releases that wrapper, so the two calls
 * work as a pair. Subclasses supply dispatch to run a Runnable block.
 */
package app.coroutine

import app.internal.DispatchedContinuation
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.AbstractCoroutineContextKey
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.getPolymorphicElement
import kotlin.coroutines.minusPolymorphicKey

abstract class CoroutineDispatcher :
    AbstractCoroutineContextElement(ContinuationInterceptor),
    ContinuationInterceptor {

    /**
     * The cast lambda gives null for interceptors that are not a CoroutineDispatcher, so a lookup
     * by this key then finds nothing.
     */
    @ExperimentalStdlibApi
    companion object Key : AbstractCoroutineContextKey<ContinuationInterceptor, CoroutineDispatcher>(    //permet de cree une cle eppecifique et une action pour cette cle
        ContinuationInterceptor,
        { it as? CoroutineDispatcher },
    )

    @ExperimentalStdlibApi
    public override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        getPolymorphicElement(key)


    public final override fun releaseInterceptedContinuation(continuation: Continuation<*>) {
        // Releases the wrapper created by interceptContinuation
        @Suppress("UNCHECKED_CAST")
        (continuation as DispatchedContinuation<*>).release()
    }


    public final override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> =
        DispatchedContinuation(this, continuation)

    @ExperimentalStdlibApi
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        minusPolymorphicKey(key)


    /**
     * Returns false only for UnconfinedDispatcher instances, and true for every other dispatcher.
     */
    public open fun isDispatchNeeded(context: CoroutineContext): Boolean = !(this is UnconfinedDispatcher)

    public abstract fun dispatch(context: CoroutineContext, block: Runnable)

    public override fun toString(): String = "${this::class.java.simpleName}@$hexAddress"
}
