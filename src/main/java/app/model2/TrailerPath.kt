/*
 * Carries one path string that Gson reads from the JSON key trailerPath.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class TrailerPath(
    @SerializedName("trailerPath")
    val trailerPath : String

)
