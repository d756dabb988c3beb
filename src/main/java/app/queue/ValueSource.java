package app.queue;

import io.reactivex.ObservableSource;

/**
 * Exposes values of type T through an ObservableSource returned by getSource.
 */
public interface ValueSource<T> {

    ObservableSource<T> getSource();
}
