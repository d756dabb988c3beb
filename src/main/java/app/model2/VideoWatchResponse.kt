package app.model2

import com.google.gson.annotations.SerializedName

/**
 * Where the profile stopped watching a resource, with what the player needs to resume it.
 */
data class VideoWatchResponse(
    @SerializedName("timeCode")
    val timeCode: String?,
    @SerializedName("resourceId")
    val resourceId: String?,
    @SerializedName("media")
    val media: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("resourceSubtitles")
    val resourceSubtitles: List<SubtitleResource>?
)
