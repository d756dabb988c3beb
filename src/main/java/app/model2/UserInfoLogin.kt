/*
 * Gson model of login credentials plus a device id.
 */
package app.model2

import com.google.gson.annotations.SerializedName

/**
 * Each field maps to the JSON key named in its annotation.
 */
data class UserInfoLogin(
    @SerializedName("email") val email: String,
    @SerializedName("password") val password: String,
    @SerializedName("deviceId") val deviceId: String
)
