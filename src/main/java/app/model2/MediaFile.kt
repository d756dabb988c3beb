package app.model2

import com.google.gson.annotations.SerializedName

/**
 * One rendition of a video: its link, the quality name shown to the user and its height.
 */
data class MediaFile(
    @SerializedName("link")
    val link: String?,
    @SerializedName("public_name")
    val public_name: String?,
    @SerializedName("height")
    val height: Int?
)
