package app.model2

import com.google.gson.annotations.SerializedName

/**
 * Request body of the favourite, like and dislike calls.
 */
data class SetFavorisLikeDislike(
    @SerializedName("collectionId") val collectionId: Int,
    @SerializedName("profileId") val profileId: Int
)
