/*
 * Orders last-seen entries by their resource item's ordering; a null entry or a null resource item
 * throws.
 */
package app.listeners

import app.model.LastSeenResource
import java.util.Comparator

class EpisodeOrderingComparator<T> : Comparator<LastSeenResource> {

    override fun compare(p0: LastSeenResource?, p1: LastSeenResource?): Int {
        return compareValues(p0!!.resourcesItem!!.ordering, p1!!.resourcesItem!!.ordering)
    }
}
