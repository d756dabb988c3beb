/*
 * Gson model for a collections payload in which each field maps to a JSON key and holds a list of
 * inner lists.
 */
package app.model2

import com.google.gson.annotations.SerializedName

/**
 * Category and tag entries are typed Any, so Gson fills them with its default maps, strings or
 * numbers rather than model classes.
 */
data class CollectionsInfosNew (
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
