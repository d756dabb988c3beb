/*
 * Three integers (resource, profile, timecode) exchanged as JSON under keys named like the
 * properties.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class StopVideoModel(
    @SerializedName("resourceId")
    val resourceId: Int,
    @SerializedName("profileId")
    val profileId: Int,
    @SerializedName("timecode")
    val timecode: Int
)
