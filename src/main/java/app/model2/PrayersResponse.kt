/*
 * Gson model wrapping the JSON "results" object as Results.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class PrayersResponse(
    @SerializedName(value = "results") val results: Results
)
