/*
 * Gson model with the same JSON keys and field types as CollectionsInfosNew.
 */
package app.model2

import com.google.gson.annotations.SerializedName

/**
 * Because the keys match, one collections payload can be parsed into either class, with id lists
 * for favorites, likes and unlikes.
 */
data class CollectionsInfosSpeaker (
    @SerializedName("categoryList")
    val categoryList : List<List<Any>>,
    @SerializedName("tagList")
    val tagList : List<List<Any>>,
    @SerializedName("speakerList")
    val speakerList : List<List<SpeakerList>>,
    @SerializedName("collectionId_favorites")
    val collectionId_favorites : List<List<Int>>,
    @SerializedName("collectionId_ratingLike")
    val collectionId_ratingLike : List<List<Int>>,
    @SerializedName("collectionId_ratingUnLike")
    val collectionId_ratingUnLike : List<List<Int>>
    )
