/*
 * Gson model for the add-profile reply; status mirrors the JSON "status" field.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class AddProfileResponse(
    @SerializedName("status")
    val status: Boolean
)
