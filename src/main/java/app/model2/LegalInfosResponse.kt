/*
 * Gson wrapper pairing a status flag with a DataLegalInfos payload.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class LegalInfosResponse(
    @SerializedName("status") val status : Boolean,
    @SerializedName("data") val data : DataLegalInfos
)
