/*
 * Carries the strings for a new profile; Gson maps each field to the JSON key of the same name.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class AddProfile (
    @SerializedName("userId")
    val userId : String,
    @SerializedName("profileTypeId")
    val profileTypeId : String,
    @SerializedName("name")
    val name : String,
    @SerializedName("picture")
    val picture : String
)
