/*
 * Holds the live path string, read by Gson from the key livePath.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class LivePath(
    @SerializedName("livePath")
    val livePath: String
)
