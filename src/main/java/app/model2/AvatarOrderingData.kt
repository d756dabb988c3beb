/*
 * Gson model for avatar ordering data; the misspelled JSON key "familly" fills the family list.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class AvatarOrderingData (
    @SerializedName("type")
    val type: String,
    @SerializedName("familly")
    val family: List<AvatarFamily>,
    @SerializedName("list")
    val list: ListAvatar
)
