/*
 * Exposes one existing iterator as a sequence that returns that same iterator on every call.
 */
package app.iter

internal class IteratorIterable<out T>(private val iterator: Iterator<T>) : Sequence<T> {
    override fun iterator(): Iterator<T> = iterator
}
