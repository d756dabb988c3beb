package app.iter

import kotlin.sequences.constrainOnce

/**
 * Wraps this iterator in a sequence that can be iterated only once.
 */
public fun <T> Iterator<T>.asSequence(): Sequence<T> = IteratorIterable<T>(this).constrainOnce()
