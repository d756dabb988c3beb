/*
 * Gson fills favorites from the JSON "favorites" key as nested lists.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class CollectionsListFavoris(
    @SerializedName("favorites")
    val favorites: List<List<CollectionsListModel>>,
)
