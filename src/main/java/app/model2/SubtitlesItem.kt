/*
 * Subtitle entry with nullable details and a mutable isSelected flag that can change in place.
 */
package app.model2

data class SubtitlesItem(
    val id: Int?,
    val languageName: String?,
    val completePath: String?,
    var isSelected: Boolean
)
