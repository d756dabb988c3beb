/*
 * Gson reads the JSON "ordering" and "default" arrays into these two lists.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class ListAvatar(
    @SerializedName("ordering")
    val ordering: List<OrderingAvatar>,
    @SerializedName("default")
    val default: List<DefaultAvatar>,
)
