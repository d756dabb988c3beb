/*
 * Gson model of a subscription's state: an enabled flag plus creation, end, update and
 * cancellation times, kept as unparsed strings.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class Subscription(
        @SerializedName("isEnabled")
        val isEnabled: Boolean,
        @SerializedName("createAt")
        val createAt: String,
        @SerializedName("endAt")
        val endAt: String,
        @SerializedName("updateAt")
        val updateAt: String,
        @SerializedName("canceledAt")
        val canceledAt: String
)
