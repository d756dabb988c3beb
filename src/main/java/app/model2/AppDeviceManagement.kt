/*
 * Holds a device's id and whether it accepted notifications, filled by Gson.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class AppDeviceManagement(
    @SerializedName("deviceId")
    val deviceId: String,
    @SerializedName("isNotificationAccepted")
    val isNotificationAccepted: Boolean
)
