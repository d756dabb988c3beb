package app.viewmodel

/**
 * Mutable version of [CreationExtras].
 * This is the mutable implementation of [CreationExtras]
 * It uses a mutable mapping and allows manipulation of the data within
 * the mutable [CreationExtras] with [set]
 */
class MutableCreationExtras(initialExtras: CreationExtras = Empty) : CreationExtras() {

    init {
        // Starts with every entry of initialExtras, and keys set later replace copied values.
        this.map.putAll(initialExtras.map)
    }

    operator fun <T> set(key: Key<T>, t: T?) {
        map[key] = t
    }

}
