/*
 * Gson model for the surah list reply: code, status and DataSurah entries.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class ListSurahResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("status") val status: String,
    @SerializedName("data") val data: List<DataSurah>
)
