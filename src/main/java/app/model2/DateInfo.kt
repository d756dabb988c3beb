/*
 * Gson model holding a date as two strings, gregorian and hijri.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class DateInfo(
    @SerializedName(value = "gregorian") val gregorian: String,
    @SerializedName(value = "hijri") val hijri: String
)
