/*
 * Gson model of a reset reply: a status flag plus message text.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class ResetSessionResponse(
    @SerializedName("status") val status: Boolean,
    @SerializedName("message") val message: String
)
