package app.model2

import com.google.gson.annotations.SerializedName

/**
 * Request body: the profile to switch to.
 */
data class SwitchProfile(
    @SerializedName("userId") val userId: String
)
