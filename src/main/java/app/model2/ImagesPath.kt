/*
 * Holds image and resource path strings that Gson reads from JSON: twelve numbered image paths,
 * then portrait, subtitle and new collection or resource picture paths.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class ImagesPath(
    @SerializedName("imagesPath_1")
    val imagesPath_1: String,
    @SerializedName("imagesPath_2")
    val imagesPath_2: String,
    @SerializedName("imagesPath_3")
    val imagesPath_3: String,
    @SerializedName("imagesPath_4")
    val imagesPath_4: String,
    @SerializedName("imagesPath_5")
    val imagesPath_5: String,
    @SerializedName("imagesPath_6")
    val imagesPath_6: String,
    @SerializedName("imagesPath_7")
    val imagesPath_7: String,
    @SerializedName("imagesPath_8")
    val imagesPath_8: String,
    @SerializedName("imagesPath_9")
    val imagesPath_9: String,
    @SerializedName("imagesPath_10")
    val imagesPath_10: String,
    @SerializedName("imagesPath_11")
    val imagesPath_11: String,
    @SerializedName("imagesPath_12")
    val imagesPath_12: String,
    @SerializedName("portraitPicturePath")
    val portraitPicturePath: String,
    @SerializedName("portraitPictureResourcesPath")
    val portraitPictureResourcesPath: String,
    @SerializedName("portraitPictureSeasonsPath")
    val portraitPictureSeasonsPath: String,
    @SerializedName("subTitleResourcesPath")
    val subTitleResourcesPath: String,
    @SerializedName("newCollectionPicture")
    val newCollectionPicture: String,
    @SerializedName("newResourcePicturePath")
    val newResourcePicturePath: String
)
