package app.model2

import com.google.gson.annotations.SerializedName

/**
 * title names the list ("inFavorites", "inRatingLike", ...) and data holds its collection ids.
 */
data class CollectionInfos(
    @SerializedName("title")
    val title: String,
    @SerializedName("data")
    val data: List<Int>
)
