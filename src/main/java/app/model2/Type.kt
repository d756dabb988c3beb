/*
 * Maps a JSON object's id, name and code onto typed fields through Gson.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class Type(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("code")
    val code: String
)
