/*
 * Sorts LastSeenResource entries ascending by resourcesItem.ordering; resourcesItem must be
 * non-null.
 */
package app.adapters

import app.model.LastSeenResource
import java.util.Comparator

class ResourceOrderComparator<T> : Comparator<LastSeenResource> {

    override fun compare(a: LastSeenResource, b: LastSeenResource): Int = compareValues(a.resourcesItem!!.ordering,b.resourcesItem!!.ordering)
}
