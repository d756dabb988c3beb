/*
 * Gson model for the notifications reply, whose content may be null.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class EnableNotificationsResponse(
    @SerializedName("content")
    val content: String?
)
