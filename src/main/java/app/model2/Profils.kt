/*
 * Gson-parsed wrapper for one integer, the most profiles the app allows.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class Profils(
    @SerializedName("maxProfilsInApplication")
    val maxProfilsInApplication: Int
)
