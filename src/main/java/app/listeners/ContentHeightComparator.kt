/*
 * Orders QualityItem values by ascending height; a null item throws NullPointerException.
 */
package app.listeners

import app.model.QualityItem
import java.util.Comparator

class ContentHeightComparator<T>: Comparator<QualityItem> {
    override fun compare(p0: QualityItem?, p1: QualityItem?): Int {
        return compareValues(p0!!.height, p1!!.height)
    }
}
