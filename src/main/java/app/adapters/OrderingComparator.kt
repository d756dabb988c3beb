/*
 * Sorts LastSeenResource entries ascending by resourcesItem.ordering through compareValues, which
 * places null before any value.
 */
package app.adapters

import app.model.LastSeenResource

class OrderingComparator<T> : Comparator<LastSeenResource> {
    override fun compare(resource1: LastSeenResource, resource2: LastSeenResource): Int {
        return compareValues(resource1.resourcesItem.ordering, resource2.resourcesItem.ordering)
    }
}
