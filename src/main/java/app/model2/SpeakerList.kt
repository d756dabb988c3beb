package app.model2

import com.google.gson.annotations.SerializedName

/**
 * A speaker as the home sections and collection lists send it.
 */
data class SpeakerList(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("picture")
    val picture: String?
)
