/*
 * Gson model of a subscription's enabled flag and its end time, kept as a raw String.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class SubscriptionUsersHomepage(
    @SerializedName("isEnabled")
    val isEnabled: Boolean,
    @SerializedName("endAt")
    val endAt: String
)
