/*
 * Wraps the one URL string Gson reads from the m3u8_playback_url key.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class LiveEventResponse(
    @SerializedName(value = "m3u8_playback_url") val m3u8_playback_url: String)
