/*
 * Holds the single Boolean that Gson reads from the JSON key status.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class StopVideoResponse(
    @SerializedName("status")
    val status: Boolean
)
