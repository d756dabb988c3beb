/*
 * Gson-mapped name and path strings, read from keys of the same names.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class DefaultAvatar(
    @SerializedName("name")
    val name: String,
    @SerializedName("path")
    val path: String
)
