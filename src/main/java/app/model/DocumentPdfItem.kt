/*
 * Document record whose fields are all fixed except the mutable isSelected flag.
 */
package app.model

data class DocumentPdfItem(
    val id: Int?,
    val name: String?,
    val description: String?,
    val cover: String?,
    val content: String?,
    var isSelected: Boolean
)
