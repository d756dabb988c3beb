/*
 * Holds a user's account data as Gson reads it: numeric id, role list, email, names, identifier,
 * subscription and profils.
 */
package app.model2

import com.google.gson.annotations.SerializedName

/**
 * userId is an Int here, while AddProfile carries userId as a String.
 */
data class UserInfos(
    @SerializedName("userId")
    val userId : Int,
    @SerializedName("userRole")
    val userRole : List<String>,
    @SerializedName("userEmail")
    val userEmail : String,
    @SerializedName("userFirstName")
    val userFirstName : String,
    @SerializedName("userLastName")
    val userLastName : String,
    @SerializedName("userIdentifier")
    val userIdentifier : String,
    @SerializedName("subscription")
    val subscription : Subscription,
    @SerializedName("profils")
    val profils : Profils
)
