/*
 * Orders the same way: ascending by resourcesItem ordering, with nulls first through
 * compareValues.
 */
package app.listeners

import app.model.LastSeenResource

class ResourceOrderComparatorB<T> : Comparator<LastSeenResource> {
    override fun compare(o1: LastSeenResource, o2: LastSeenResource): Int {
        return compareValues(o1.resourcesItem.ordering, o2.resourcesItem.ordering)
    }
}
