package app.model2

import com.google.gson.annotations.SerializedName

/**
 * A speaker of the fresh stories strip; only its picture is shown.
 */
data class SpeakerData(
    @SerializedName("picture")
    val picture: String?
)
