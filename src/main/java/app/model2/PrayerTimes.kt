/*
 * Gson model of five prayer times kept as strings; capitalized JSON keys map to lowercase
 * properties.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class PrayerTimes(
    @SerializedName(value = "Fajr") val fajr: String,
    @SerializedName(value = "Dhuhr") val dhuhr: String,
    @SerializedName(value = "Asr") val asr: String,
    @SerializedName(value = "Maghrib") val maghrib: String,
    @SerializedName(value = "Isha") val isha: String
)
