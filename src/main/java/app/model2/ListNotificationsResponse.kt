/*
 * Models a notifications reply that Gson fills from JSON: a status flag, a new-notification
 * marker, a page limit, a current count and the notification items.
 */
package app.model2

import com.google.gson.annotations.SerializedName

/**
 * The handle extension passes only data to onSuccess, so status and the other fields must be read
 * from the object directly.
 */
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

/** Hands the notifications to [onSuccess], or calls [onError] when the request gave nothing. */
fun ListNotificationsResponse?.handle(onSuccess: (List<NotificationsResponse>) -> Unit, onError: () -> Unit) =
    if (this != null) onSuccess(data) else onError()
