/*
 * Orders detail collection resources by their resource item's ordering; a null entry or a null
 * resource item throws.
 */
package app.listeners

import app.model.DetailCollectionResource
import java.util.Comparator

class ResourcesItemOrderingComparator<T> : Comparator<DetailCollectionResource> {

    override fun compare(p0: DetailCollectionResource?, p1: DetailCollectionResource?): Int {
        return compareValues(p0!!.resourcesItem!!.ordering, p1!!.resourcesItem!!.ordering)
    }
}
