/*
 * Holds a Gson-parsed collections reply: a list plus its info block.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class CollectionResponse(
    @SerializedName("collectionsList")
    val collectionsList: CollectionsList,

    @SerializedName("collectionsInfos")
    val collectionsInfos: CollectionsInfosNew
)
