/*
 * Holds a status string and the current Android version, as strings from JSON.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class VersionControlResponse(
    @SerializedName("status")
    val status: String,
    @SerializedName("androidCurrentVersion")
    val androidCurrentVersion: String
)
