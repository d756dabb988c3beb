package app.model2

import com.google.gson.annotations.SerializedName

/**
 * The slider holds one list of collections per page.
 */
data class CollectionsList(
    @SerializedName("slider")
    val slider: List<List<CollectionsListModel>>
)
