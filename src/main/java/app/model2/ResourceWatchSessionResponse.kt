/*
 * Gson model of a session-watch reply that carries the user's session limit next to the current
 * session count, a status flag and two boolean flags.
 */
package app.model2

import com.google.gson.annotations.SerializedName

/**
 * Both counts are plain Int fields, so any check of the current count against the limit is left to
 * the caller.
 */
data class ResourceWatchSessionResponse(
    @SerializedName("status") val status: Boolean,
    @SerializedName("userSessionCounterLimit") val userSessionCounterLimit: Int,
    @SerializedName("currentSessionCounter") val currentSessionCounter: Int,
    @SerializedName("isSessionNumberAttempt") val isSessionNumberAttempt: Boolean,
    @SerializedName("isLinkToWebDuringLiveInMobileApp") val isLinkToWebDuringLiveInMobileApp: Boolean
)
