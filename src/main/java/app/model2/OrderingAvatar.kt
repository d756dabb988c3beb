/*
 * Gson model of one avatar, where the JSON key "familly" fills the property family.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class OrderingAvatar(
        @SerializedName("name")
        val name: String,
        @SerializedName("path")
        val path: String,
        @SerializedName("familly")
        val family: String,
)
