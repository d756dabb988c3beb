/*
 * Gson fills this class from JSON with two counts, two texts and two redirection URL strings, one
 * field per annotated key.
 */
package app.model2

import com.google.gson.annotations.SerializedName

/**
 * The annotation keys match the Kotlin names exactly, including the spelling currentProflie, so
 * renaming a property leaves its JSON key unchanged.
 */
data class AppAreYouStillThereProcess(
    @SerializedName(value = "counterNbrBeforeLaunch") val counterNbrBeforeLaunch: Int,
    @SerializedName(value = "textInModale") val textInModale: String,
    @SerializedName(value = "counterSecondsAttemptUserAction") val counterSecondsAttemptUserAction: Int,
    @SerializedName(value = "textWhenNoUserAction") val textWhenNoUserAction: String,
    @SerializedName(value = "baseUrlRedirectionWhenNoUserAction") val baseUrlRedirectionWhenNoUserAction: String,
    @SerializedName(value = "currentProflieUrlRedirectionWhenNoUserAction") val currentProflieUrlRedirectionWhenNoUserAction: String )
