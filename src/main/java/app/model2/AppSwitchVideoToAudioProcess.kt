package app.model2

import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields without the constructor, so a missing key gives false or null here.
 */
data class AppSwitchVideoToAudioProcess(
    @SerializedName("isSwitchAudioVideoDisplay")
    val isSwitchAudioVideoDisplay: Boolean,
    @SerializedName("baseUrlForConvertAudio")
    val baseUrlForConvertAudio: String,
)
