/*
 * Gson maps JSON into this class: a list of profiles, a list of devices, a profile count, a
 * profile maximum and three flags.
 */
package app.model2

import com.google.gson.annotations.SerializedName

/**
 * Keys such as currentProfilList and isProfilNumerLimitAttempt are spelled differently from their
 * Kotlin names, so renaming a property leaves its JSON key unchanged, but editing a key string
 * changes what gets read.
 */
data class UsersDetails(
    @SerializedName(value = "currentProfilList") val currentProfileList: List<ProfileUser>,
    @SerializedName(value = "appDeviceManagement") val appDeviceManagement: List<AppDeviceManagement>,
    @SerializedName(value = "currentprofilListCount") val currentProfileListCount: Int,
    @SerializedName(value = "maxProfilsInApplication") val maxProfilesInApplication: Int,
    @SerializedName(value = "isUserWithOutProfils") val isUserWithOutProfiles: Boolean,
    @SerializedName(value = "isProfilNumerLimitAttempt") val isProfileNumberLimitAttempt: Boolean,
    @SerializedName(value = "isAuthorizedCreateAnotherProfil") val isAuthorizedCreateAnotherProfile: Boolean )
