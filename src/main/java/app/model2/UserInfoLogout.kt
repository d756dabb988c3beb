package app.model2

import com.google.gson.annotations.SerializedName

/**
 * Request body of the log-out call.
 */
data class UserInfoLogout(
    @SerializedName("userId") val userId: String,
    @SerializedName("token") val token: String
)
