/*
 * Holds the one path string that Gson reads from a password reset reply.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class ResetPasswordResponse(
    @SerializedName("path")
    val path: String
)
