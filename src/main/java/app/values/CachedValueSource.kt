/*
 * Combines ValueProvider with this type and declares no members of its own.
 */
package app.values

interface CachedValueSource<V> :
    ValueProvider<V>
