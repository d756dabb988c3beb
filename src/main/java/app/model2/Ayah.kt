package app.model2

import com.google.gson.annotations.SerializedName

/**
 * One ayah of the recitation edition, with its audio link.
 */
data class Ayah(
    @SerializedName(value = "number") val number: Int,
    @SerializedName(value = "text") val text: String,
    @SerializedName(value = "audio") val audio: String?
)
