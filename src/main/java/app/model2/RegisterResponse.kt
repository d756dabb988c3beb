/*
 * Wraps the single status string that Gson reads from a JSON response.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class RegisterResponse(
    @SerializedName("status")
    val status : String

)
