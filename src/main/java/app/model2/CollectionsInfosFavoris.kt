/*
 * Holds two nested lists of integers that Gson fills from the JSON keys for likes and unlikes.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class CollectionsInfosFavoris(
    @SerializedName("collectionId_ratingLike")
    val collectionId_ratingLike : List<List<Int>>,

    @SerializedName("collectionId_ratingUnLike")
    val collectionId_ratingUnLike : List<List<Int>>
)
