package app.fragments

import app.model2.HeaderModel as CollectionItem
import java.util.Comparator

class OrderComparator<T> : Comparator<CollectionItem> {
    /**
     * Ascending by order; compareValues sorts a null order before any value.
     */
    override fun compare(a: CollectionItem, b: CollectionItem): Int = compareValues(a.order, b.order)
}
