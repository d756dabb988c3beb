/*
 * Same shape as CollectionResponse, but the info block parses as CollectionsInfosSpeaker instead
 * of CollectionsInfosNew.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class CollectionSpeakerResponse(
    @SerializedName("collectionsList")
    val collectionsList: CollectionsList,

    @SerializedName("collectionsInfos")
    val collectionsInfos: CollectionsInfosSpeaker
)
