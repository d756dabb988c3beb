package app.model

import app.model2.ProfileUser

//Data class for a profile row; isAddProfile marks the row that adds a profile

data class ProfileItem(
    @JvmField val profile: ProfileUser,
    val isAddProfile: Boolean
)
