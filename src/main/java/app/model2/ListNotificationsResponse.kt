package app.model2

import com.google.gson.annotations.SerializedName

data class ListNotificationsResponse(
    @SerializedName("status")
    val status : Boolean,
    @SerializedName("displaySpotIsNewNotification")
    val displaySpotIsNewNotification : Boolean,
    @SerializedName("notificationRenderPageLimit")
    val notificationRenderPageLimit : Int,
    @SerializedName("currentNotificationsLength")
    val currentNotificationsLength : Int,
    @SerializedName("data")
    val data : List<NotificationsResponse>



)
