/*
 * Gson model for one surah with its number, names and list of Ayah entries.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class DataAyah(
    @SerializedName(value = "number") val number: Int,
    @SerializedName(value = "name") val name: String,
    @SerializedName(value = "englishName") val englishName: String,
    @SerializedName(value = "ayahs") val ayahs: List<Ayah>
)
