/*
 * Wraps the list of VimeoResponse objects found under the JSON key data.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class VimeoListResponse(
    @SerializedName("data")
    val data: List<VimeoResponse>
)
