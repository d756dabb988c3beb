/*
 * Gson model binding a JSON object's id, name and integer price.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class Product(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("price")
    val price: Int
)
