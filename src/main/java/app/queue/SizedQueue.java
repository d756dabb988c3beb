package app.queue;

import y9.b_2;

/**
 * Joins the counting queue contract with b_2 and adds no members.
 */
public interface SizedQueue<T> extends CountingQueue<T>, b_2 {
}
