/*
 * Orders DetailCollectionResource values by resourcesItem.ordering, nulls first; other argument
 * types throw ClassCastException.
 */
package app.adapters

import app.model.DetailCollectionResource

class OrderingComparator2<T> : Comparator<Any> {
    override fun compare(o1: Any?, o2: Any?): Int =
        compareValues((o1 as DetailCollectionResource).resourcesItem.ordering,
            (o2 as DetailCollectionResource).resourcesItem.ordering)
}
