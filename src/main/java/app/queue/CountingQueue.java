/*
 * Adds to Queue a drain operation that takes an int count and returns an int.
 */
package app.queue;

public interface CountingQueue<T> extends Queue<T> {

    int drain(int n);
}
