/*
 * Defines a minimal queue: offer, a poll that may throw a checked exception, isEmpty and clear.
 */
package app.queue;

public interface Queue<T> {

    boolean offer(T t);

    T poll() throws Exception;

    boolean isEmpty();

    void clear();
}
