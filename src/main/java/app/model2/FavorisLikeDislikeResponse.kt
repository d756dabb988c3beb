package app.model2

import com.google.gson.annotations.SerializedName

/**
 * result is "add" when the collection entered the list and "delete" when it left it.
 */
data class FavorisLikeDislikeResponse(
    @SerializedName("result")
    val result: String?
)
