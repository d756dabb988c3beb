package app.model2

import com.google.gson.annotations.SerializedName

/**
 * One translated ayah: the twin of Ayah in the translation edition.
 */
data class AyahTranslate(
    @SerializedName(value = "number") val number: Int,
    @SerializedName(value = "text") val text: String
)
