/*
 * Gson model for the account's profiles and devices; JSON "currentProfilList" maps to profils.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class GetUsersResponse(
    @SerializedName("currentProfilList")
    val profils: List<ProfileUser>,
    @SerializedName("appDeviceManagement")
    val appDeviceManagement: List<AppDeviceManagement>
)
