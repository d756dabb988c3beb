/*
 * Gson wrapper that pairs a status flag with avatar ordering data that can be reassigned.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class AvatarOrderingResponse(
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("data")
    var data: AvatarOrderingData
)
