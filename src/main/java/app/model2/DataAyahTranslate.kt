/*
 * Gson fills this class from JSON with a number, three names, a revelation type, an ayah count, a
 * list of AyahTranslate entries and an Edition.
 */
package app.model2

import com.google.gson.annotations.SerializedName

/**
 * The ayahs and edition objects are parsed through the AyahTranslate and Edition types, so those
 * types set how their fields map.
 */
data class DataAyahTranslate(
    @SerializedName(value = "number") val number: Int,
    @SerializedName(value = "name") val name: String,
    @SerializedName(value = "englishName") val englishName: String,
    @SerializedName(value = "englishNameTranslation") val englishNameTranslation: String,
    @SerializedName(value = "revelationType") val revelationType: String,
    @SerializedName(value = "numberOfAyahs") val numberOfAyahs: Int,
    @SerializedName(value = "ayahs") val ayahs: List<AyahTranslate>,
    @SerializedName(value = "edition") val edition: Edition
)
