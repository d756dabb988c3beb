/*
 * Wraps a read-only map of string keys to values, which defaults to an empty ConcurrentHashMap.
 */
package app.config

import java.util.concurrent.ConcurrentHashMap

public data class Properties(
    val data: Map<String, Any> = ConcurrentHashMap()
)
