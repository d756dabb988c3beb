/*
 * Sorts items by Season ordering ascending; a non-Season item throws ClassCastException.
 */
package app.listeners

import app.model2.Season
import java.util.Comparator

internal class OrderingComparator<T> : Comparator<T> {
    override fun compare(
        o1: T,
        o2: T
    ): Int {
        return compareValues((o1 as Season).ordering, (o2 as Season).ordering)
    }
}
