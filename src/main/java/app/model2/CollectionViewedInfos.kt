/*
 * Gson model for one collection's watch progress, keyed by the JSON collection_id field.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class CollectionViewedInfos(
    @SerializedName("collection_id")
    val collection_id: Int,
    @SerializedName("percentProgression")
    val percentProgression: Int
)
