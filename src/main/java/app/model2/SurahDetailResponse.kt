/*
 * Gson model for a response envelope: integer code, status string and DataAyah payload.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class SurahDetailResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("status")
    val status: String,
    @SerializedName("data")
    val data: DataAyah
)
