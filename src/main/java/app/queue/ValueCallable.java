/*
 * Narrows Callable so call declares no checked exception for its callers.
 */
package app.queue;

import java.util.concurrent.Callable;

public interface ValueCallable<T> extends Callable<T> {

    @Override
    T call();
}
