/*
 * Gson fills these settings from JSON with four string options, a Double fajr_angle and an Int
 * isha_angle, each taken from its annotated key.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class Settings(
    @SerializedName(value = "timeformat") val timeformat: String,
    @SerializedName(value = "school") val school: String,
    @SerializedName(value = "juristic") val juristic: String,
    @SerializedName(value = "highlat") val highlat: String,
    @SerializedName(value = "fajr_angle") val fajr_angle: Double,
    @SerializedName(value = "isha_angle") val isha_angle: Int
)
