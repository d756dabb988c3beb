/*
 * Holds a Gson-parsed users-details reply: a status flag and its data.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class GetUsersDetailsResponse(
    @SerializedName("status")
    val status: Boolean,

    @SerializedName("data")
    val data: UsersDetails
)
