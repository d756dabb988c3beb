/*
 * Holds one numbered entry from JSON: its name, English name and translation, count of ayahs and
 * revelation type.
 */
package app.model2

import com.google.gson.annotations.SerializedName

/**
 * Gson matches keys by the annotation names, which equal the property names.
 */
data class DataSurah(
    @SerializedName("number")
    val number: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("englishName")
    val englishName: String,
    @SerializedName("englishNameTranslation")
    val englishNameTranslation: String,
    @SerializedName("numberOfAyahs")
    val numberOfAyahs: Int,
    @SerializedName("revelationType")
    val revelationType: String
)
