/*
 * Gson model pairing the collectionsList and collectionsInfos JSON objects in one response.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class FavorisResponse(
    @SerializedName("collectionsList")
    val collectionsList: CollectionsListFavoris,
    @SerializedName("collectionsInfos")
    val collectionsInfos: CollectionsInfosFavoris,

)
