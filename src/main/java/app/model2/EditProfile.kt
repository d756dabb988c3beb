/*
 * Profile change body that Gson serializes under the annotated keys, with all four fields as
 * non-null strings.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class EditProfile(
        @SerializedName("userId")
        val userId: String,
        @SerializedName("type")
        val type: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("picture")
        val picture: String,
)
