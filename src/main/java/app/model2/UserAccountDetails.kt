package app.model2

import com.google.gson.annotations.SerializedName

/** The account holder's details shown on the settings screen; source is the account photo, if any. */
data class UserAccountDetails(
    @SerializedName("nom") val nom: String?,
    @SerializedName("code_postal") val code_postal: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("source") val source: String?
)
