/*
 * Compares two Resources by ordering, ascending; anything else fails the cast.
 */
package app.listeners

import app.model2.Resource
import java.util.Comparator

class ResourceOrderingComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int = compareValues((o1 as Resource).ordering, (o2 as Resource).ordering)
}
