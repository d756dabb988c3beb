/*
 * Holds one header section read by Gson: its order, type and title, plus collection and speaker
 * lists.
 */
package app.model2

import com.google.gson.annotations.SerializedName

/**
 * The properties data and speakerList read the JSON keys collectionData and speakerData.
 */
data class HeaderModel(
    @SerializedName("name")
    val name : String,

    @SerializedName("order")
    val order : Float,

    @SerializedName("type")
    val type : String,

    @SerializedName("title")
    val title : String,

    @SerializedName("collectionData")
    val data : List<CollectionsListModel>,

    @SerializedName("speakerData")
    val speakerList : List<SpeakerList>,

    @SerializedName("resourcesArrayToDisplay")
    val resourcesArrayToDisplay : List<Int>

)
