/*
 * Gson model binding the JSON keys id and period to integers.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class Billing(
    @SerializedName("id")
    val id: Int,
    @SerializedName("period")
    val period: Int
)
