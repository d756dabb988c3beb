/*
 * One profile type as Gson parses it: a numeric id, name and code string.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class ProfilesTypesResponse(
    @SerializedName("id")
    val id: Int,

    @SerializedName("name")
    val name: String,

    @SerializedName("code")
    val code: String
)
