/*
 * Holds one avatar family as decoded by Gson from the keys ordering, name and slug.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class AvatarFamily(
        @SerializedName("ordering")
        val ordering: Int,
        @SerializedName("name")
        val name: String,
        @SerializedName("slug")
        val slug: String,
)
