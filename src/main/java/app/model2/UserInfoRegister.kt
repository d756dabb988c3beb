/*
 * Carries four non-null strings that Gson maps to and from the JSON keys email, lastname,
 * firstname and phone.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class UserInfoRegister(
    @SerializedName("email")
    val email: String,
    @SerializedName("lastname")
    val lastname: String,
    @SerializedName("firstname")
    val firstname: String,
    @SerializedName("phone")
    val phone: String
)
