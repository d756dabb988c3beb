/*
 * Holds a speaker's id, name and slug, where any of them may be null.
 */
package app.model2

data class Speaker(
     val id: Int?,
     val name: String?,
     val slug: String?)
