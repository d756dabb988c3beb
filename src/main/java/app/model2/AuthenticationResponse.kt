/*
 * Gson decodes a login reply into two token strings plus nested UserInfos and AppInfos objects,
 * matched by the annotated JSON keys.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class AuthenticationResponse(
        @SerializedName("token")
        val token: String,
        @SerializedName("vimeoToken")
        val vimeoToken: String,
        @SerializedName("UserInfos")
        val userInfos: UserInfos,
        @SerializedName("AppInfos")
        val appInfos: AppInfos
)
