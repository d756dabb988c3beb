/*
 * Wraps the list of homepage profiles that Gson reads from the currentProfilList JSON key.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class CurrentProfilesHomepage (
    @SerializedName("currentProfilList")
    val currentProfilList : List<ProfileHomepage>
)
