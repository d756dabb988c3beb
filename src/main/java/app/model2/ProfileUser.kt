package app.model2

import com.google.gson.annotations.SerializedName

/**
 * A profile of the account, as the profile lists show it.
 */
data class ProfileUser(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String?,
    @SerializedName("avatarPicturePath")
    val avatarPicturePath: String?,
    @SerializedName("nameToDisplayInSwitchProfileDefault")
    val nameToDisplayInSwitchProfileDefault: String?,
    @SerializedName("type")
    val type: Type?
)
