/*
 * Bundles the datetime list, location and settings that Gson reads from the matching JSON keys.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class Results(
    @SerializedName("datetime")
    val datetime: List<Datetime>,
    @SerializedName("location")
    val location: Location2,
    @SerializedName("settings")
    val settings: Settings
)
