/*
 * Single-field Gson model that holds one podcast path string.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class PodcastPath(
    @SerializedName("podcastPath")
    val podcastPath: String
)
