package app.model2

import com.google.gson.annotations.SerializedName

/**
 * The translation edition of a surah: the twin of SurahDetailResponse.
 */
data class SurahDetailResponse2(
    @SerializedName("code") val code: Int,
    @SerializedName("status") val status: String,
    @SerializedName("data") val data: DataAyahTranslate
)
