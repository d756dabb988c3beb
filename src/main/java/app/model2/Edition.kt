/*
 * Describes one edition, with each property filled by Gson from the JSON key of the same name;
 * every field, including format, type and direction, is a String.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class Edition (
    @SerializedName("identifier")
    val identifier: String,
    @SerializedName("language")
    val language: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("englishName")
    val englishName: String,
    @SerializedName("format")
    val format: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("direction")
    val direction: String
)
