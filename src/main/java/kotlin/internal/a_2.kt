/*
 * Steps through an array in order, and index holds the next position to return.
 */
package kotlin.internal

/**
 * An iterator that iterates through the Kotlin array.
 */
class a_2<T>(@JvmField val array: Array<T>) : Iterator<T>, kotlin.jvm.internal.markers.KMappedMarker {
    @JvmField
    var index = 0

    override fun hasNext() = index < array.size

    override fun next(): T {
        try {
            return array[index++]
        }
        catch (e:ArrayIndexOutOfBoundsException) {
            // Undoes the increment, keeping index at size for later calls.
            index--
            throw java.util.NoSuchElementException(e.message)
        }
    }
}
