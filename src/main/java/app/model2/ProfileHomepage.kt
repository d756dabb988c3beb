/*
 * Gson model of a home-page profile: its id and a name that may be null.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class ProfileHomepage(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String?
)
