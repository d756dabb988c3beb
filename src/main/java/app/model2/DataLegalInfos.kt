/*
 * Wraps the user's legal information under the JSON key userLegalInfos.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class DataLegalInfos(
    @SerializedName("userLegalInfos")
    val userLegalInfos: UserLegalInfos
)
