/*
 * Pairs a nullable title with a nullable order number, without serialization annotations.
 */
package app.model2

data class OrderItem(
    val title: String?,
    val order: Int?
)
