/*
 * Pairs parsed PrayerTimes with DateInfo from the JSON keys times and date.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class Datetime(
    @SerializedName("times")
    val times: PrayerTimes,
    @SerializedName("date")
    val date: DateInfo
)
