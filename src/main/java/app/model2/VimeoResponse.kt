/*
 * Holds two MediaFile lists, read from the JSON keys files and download.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class VimeoResponse(
    @SerializedName("files")
    val files: List<MediaFile>,
    @SerializedName("download")
    val download: List<MediaFile>,
)
