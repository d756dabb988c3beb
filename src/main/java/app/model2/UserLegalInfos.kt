package app.model2

import com.google.gson.annotations.SerializedName

/**
 * The three legal texts, each with its own visibility and link.
 */
data class UserLegalInfos(
    @SerializedName("rgpd") val rgpd: LegalInfos,
    @SerializedName("cookies") val cookies: LegalInfos,
    @SerializedName("privacy") val privacy: LegalInfos
)
