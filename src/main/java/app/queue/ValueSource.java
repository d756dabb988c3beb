package app.queue;

import x9.l_2;

/**
 * Exposes values of type T through an l_2 returned by getSource.
 */
public interface ValueSource<T> {

    l_2<T> getSource();
}
