/*
 * Orders seasons by ascending ordering value; a null season throws NullPointerException.
 */
package app.listeners

import app.model2.Season
import java.util.Comparator

class SeasonOrderingComparator<T> : Comparator<Season> {
    override fun compare(p0: Season?, p1: Season?): Int {
        return compareValues(p0!!.ordering, p1!!.ordering)
    }
}
