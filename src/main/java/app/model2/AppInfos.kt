/*
 * Groups the app's path settings for images, podcasts, trailers, lives and PDFs, plus the profiles
 * and the preference parameters, as one object. Gson fills it, matching each JSON key named in an
 * annotation.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class AppInfos(
    @SerializedName("imagesPath")
    val imagesPath:ImagesPath,
    @SerializedName("podcastPath")
    val podcastPath:PodcastPath,
    @SerializedName("trailerPath")
    val trailerPath:TrailerPath,
    @SerializedName("livePath")
    val livePath: LivePath,
    @SerializedName("pdfPath")
    val pdfPath: PdfPath,
    @SerializedName("profils")
    val profils: Profils,
    @SerializedName("preferencesParameters")
    val preferencesParameters: PreferencesParameters,
)
