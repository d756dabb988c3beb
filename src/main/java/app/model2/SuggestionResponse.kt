package app.model2

import com.google.gson.annotations.SerializedName

/**
 * The collection proposed at the end of an episode.
 */
data class SuggestionResponse(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("tagline")
    val tagline: String?,
    @SerializedName("picture")
    val picture: String?
)
