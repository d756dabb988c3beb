/*
 * Narrows Queue so poll declares no checked exception, sparing callers try blocks.
 */
package app.queue;

public interface ReadableQueue<T> extends Queue<T> {

    @Override
    T poll();
}
