/*
 * Groups the home page's subscription and current profiles, read from the subscription and profils
 * keys.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class UserInfosHomePage(
    @SerializedName("subscription")
    val subscription: SubscriptionUsersHomepage,
    @SerializedName("profils")
    val profils: CurrentProfilesHomepage
)
