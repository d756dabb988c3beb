/*
 * Gson model holding one city name from the JSON "city" field.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class Location2(
    @SerializedName(value = "city") val city: String
)
