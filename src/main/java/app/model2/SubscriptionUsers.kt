/*
 * Gson model of one subscription record that nests Product and Billing objects; endAt and
 * canceledAt stay raw strings, and nothing here parses them.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class SubscriptionUsers(
        @SerializedName("id")
        val id: Int,
        @SerializedName("endAt")
        val endAt: String,
        @SerializedName("product")
        val product: Product,
        @SerializedName("billing")
        val billing: Billing,
        @SerializedName("reference")
        val reference: String,
        @SerializedName("canceledAt")
        val canceledAt: String,
)
