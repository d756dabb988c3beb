package app.queue;

import io.reactivex.disposables.Disposable;

/**
 * Joins the counting queue contract with Disposable and adds no members.
 */
public interface SizedQueue<T> extends CountingQueue<T>, Disposable {
}
