/*
 * Gson maps each JSON notification onto these nine fields by their @SerializedName keys. Gson
 * creates the object without this constructor, so an absent key leaves a field null, zero or false
 * despite non-null types.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class NotificationsResponse(
    @SerializedName("title")
    val title: String,
    @SerializedName("content")
    val content: String,
    @SerializedName("sendingAt")
    val sendingAt: String,
    @SerializedName("isNewNotification")
    val isNewNotification: Boolean,
    @SerializedName("collectionId")
    val collectionId: Int,
    @SerializedName("collectionTitle")
    val collectionTitle: String,
    @SerializedName("resourceId")
    val resourceId: Int,
    @SerializedName("resourceTitle")
    val resourceTitle: String,
    @SerializedName("collectionIdIfNotificationTypeResource")
    val collectionIdIfNotificationTypeResource: Int,
)
