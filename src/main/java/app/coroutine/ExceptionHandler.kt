package app.coroutine

import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.CoroutineContext

/**
 * All handlers share one Key, so a context holds at most one; adding another replaces it.
 */
public interface ExceptionHandler : CoroutineContext.Element {
    /**
     * The key that defines *the* context element for coroutine exception handlers.
     */
    public companion object Key : CoroutineContext.Key<ExceptionHandler>

    /**
     * Handles [exception] raised in the given [context].
     */
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    public fun handleException(context: CoroutineContext, exception: Throwable)
}
