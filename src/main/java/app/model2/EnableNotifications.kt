/*
 * Carries device and user IDs plus a notification-acceptance flag that is typed as a String, not a
 * Boolean.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class EnableNotifications(
    @SerializedName("deviceId")
    val deviceId: String,
    @SerializedName("userId")
    val userId: String,
    @SerializedName("isNotificationAccepted")
    val isNotificationAccepted: String
)
