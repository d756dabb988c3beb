/*
 * Both fields are nested string lists, so every outer element is itself a list.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class WalkthroughResponse(
    @SerializedName("images")
    val images: List<List<String>>,
    @SerializedName("logo")
    val logo: List<List<String>>
)
