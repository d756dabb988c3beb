/*
 * Gson maps a JSON object onto this log count and prompt text.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class AppRatingProcess(
    @SerializedName("logsUntilProposeToRateApp")
    val logsUntilProposeToRateApp: Int,
    @SerializedName("text")
    val text: String
)
