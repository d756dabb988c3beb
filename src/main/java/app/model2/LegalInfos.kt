/*
 * Gson model of one legal text entry and its path.
 */
package app.model2

import com.google.gson.annotations.SerializedName

/**
 * isVisible is typed String, so a JSON boolean is not read as one.
 */
data class LegalInfos(
    @SerializedName("texte") val texte : String,
    @SerializedName("isVisible") val isVisible : String,
    @SerializedName("path") val path : String
)
