/*
 * Carries one media item as parsed by Gson from JSON, with every constructor field nullable except
 * timeCodeFromViewed, and lets it be passed between Android components through a Parcel.
 * writeToParcel flattens the fields into a fixed sequence, putting a 0/1 presence int before each
 * nullable number, boolean and list. Nested Speaker2, SubtitleResource and DocumentsRessource
 * items are written inline by their own writeToParcel. CREATOR.createFromParcel reads that same
 * sequence back in the same order and rebuilds the object through the constructor. The two
 * properties declared in the class body sit outside the data class's generated equals, hashCode,
 * copy and toString.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Resource(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("summary")
    val summary: String?,
    @SerializedName("media")
    val media: String?,
    @SerializedName("duration")
    val duration: Int?,
    @SerializedName("picture")
    val picture: String?,
    @SerializedName("speakers")
    val speakers: List<Speaker2>?,
    @SerializedName("ordering")
    val ordering: Int?,
    @SerializedName("collection")
    val collection: String?,
    @SerializedName("enabled")
    val enabled: Boolean?,
    @SerializedName("isNewResource")
    val isNewResource: Boolean?,
    @SerializedName("publishedAt")
    val publishedAt: String?,
    @SerializedName("timeCodeFromViewed")
    val timeCodeFromViewed: Int,
    @SerializedName("videoLinkForLive")
    val videoLinkForLive: String?,
    @SerializedName("startAtForLive")
    val startAtForLive: String?,
    @SerializedName("webPathToLive")
    val webPathToLive: String?,
    @SerializedName("portraitPicture")
    val portraitPicture: String?,
    @SerializedName("pictureByDefaultUrl")
    val pictureByDefaultUrl: String?,
    @SerializedName("resourceSubtitles")
    val resourceSubtitles: List<SubtitleResource>?,
    @SerializedName("documents")
    val documents: List<DocumentsRessource>?,
    @SerializedName("subTitle")
    val subTitle: String?,
    @SerializedName("videoToAudioFile")
    val videoToAudioFile: String?,
    @SerializedName("isVideoToAudioFileReady")
    val isVideoToAudioFileReady: Boolean?
) : Parcelable {
    /** A locked resource, or one whose dateEnd has passed, is left out of the home lists; not parcelled. */
    @SerializedName("isLocked")
    var isLocked: Boolean? = false

    // Like isLocked, this is declared in the body rather than the constructor, so two Resources
    // that differ only here still compare equal.
    @SerializedName("dateEnd")
    var dateEnd: String? = null

    // Returning 0 means the parcelled content declares no special objects such as file
    // descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Strings go straight to writeString, which can carry null on its own, while nullable ints,
    // booleans and lists need an explicit flag; the order of writes here is the wire format and
    // must match createFromParcel step for step.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // For example, a null id writes just [0] and an id of 42 writes [1, 42], so the reader
            // knows whether a second int follows.
            if (id == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(id)
            }

            writeString(title)
            writeString(summary)
            writeString(media)

            if (duration == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(duration)
            }

            writeString(picture)

            // A list is written as flag, size, then each element in turn; a null list writes [0],
            // while an empty list writes [1, 0] and comes back empty rather than null.
            if (speakers == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(speakers.size)
                for (element in speakers) {
                    element.writeToParcel(dest, flags)
                }
            }

            if (ordering == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(ordering)
            }

            writeString(collection)

            if (enabled == null) writeInt(0)
            else {
                writeInt(1)
                // Booleans become ints after the flag, giving three states: null writes [0], true
                // writes [1, 1], false writes [1, 0].
                writeInt(if (enabled) 1 else 0)
            }

            if (isNewResource == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(if (isNewResource) 1 else 0)
            }

            writeString(publishedAt)

            // This field is non-null, so it is written with no presence flag, and the reader takes
            // exactly one int for it.
            writeInt(timeCodeFromViewed)

            writeString(videoLinkForLive)

            writeString(startAtForLive)

            writeString(webPathToLive)

            writeString(portraitPicture)

            writeString(pictureByDefaultUrl)

            if (resourceSubtitles == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(resourceSubtitles.size)
                for (element in resourceSubtitles) {
                    element.writeToParcel(dest, flags)
                }
            }

            if (documents == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(documents.size)
                for (element in documents) {
                    element.writeToParcel(dest, flags)
                }
            }

            writeString(subTitle)

            writeString(videoToAudioFile)

            if (isVideoToAudioFileReady == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(if (isVideoToAudioFileReady) 1 else 0)
            }
        }

    }

    // Reading is the mirror of writeToParcel: adding, removing or reordering a field in one place
    // without the other shifts every later read and yields wrong values or a failed read.
    companion object CREATOR : Parcelable.Creator<Resource> {
        override fun createFromParcel(parcel: Parcel): Resource {
            return parcel.run {
                // A flag of 0 means nothing more was written for this field; any other flag means
                // the next int is the value.
                val idList = if (readInt() == 0) null
                else readInt()

                val titleList = readString()

                val summaryList = readString()

                val mediaList = readString()

                val durationList = if (readInt() == 0) null
                else readInt()

                val pictureList = readString()

                // The size only says how many elements to read next; each element consumes its own
                // bytes through its creator, so a nested format change in Speaker2 would also
                // break the fields read after it.
                val speakersListSize = if (readInt() == 0) null
                else readInt()

                val speakersList = speakersListSize?.let {
                    mutableListOf<Speaker2>().apply {
                        repeat(it) {
                            this += Speaker2.createFromParcel(parcel)
                        }
                    }
                }

                val orderingList = if (readInt() == 0) null
                else readInt()

                val collectionList = readString()

                // The stored int is turned back into a boolean by treating any non-zero value as
                // true.
                val enabledList = if (readInt() == 0) null
                else readInt() != 0

                val isNewResourceList = if (readInt() == 0) null
                else readInt() != 0

                val publishedAtList = readString()

                val timeCodeFromViewedList = readInt()

                val videoLinkForLiveList = readString()

                val startAtForLiveList = readString()

                val webPathToLiveList = readString()

                val portraitPictureList = readString()

                val pictureByDefaultUrlList = readString()

                val resourceSubtitlesListSize = if (readInt() == 0) null
                else readInt()

                val resourceSubtitlesList = resourceSubtitlesListSize?.let {
                    mutableListOf<SubtitleResource>().apply {
                        repeat(it) {
                            this += SubtitleResource.createFromParcel(parcel)
                        }
                    }
                }

                val documentsListSize = if (readInt() == 0) null
                else readInt()

                val documentsList = documentsListSize?.let {
                    mutableListOf<DocumentsRessource>().apply {
                        repeat(it) {
                            this += DocumentsRessource.CREATOR.createFromParcel(parcel)
                        }
                    }
                }

                val subTitleList = readString()

                val videoToAudioFileList = readString()

                val isVideoToAudioFileReadyList = if (readInt() == 0) null
                else readInt() != 0

                // isLocked and dateEnd are not passed here, so a Resource read from a parcel
                // always starts with isLocked false and dateEnd null, whatever the sender held.
                Resource(
                    idList,
                    titleList,
                    summaryList,
                    mediaList,
                    durationList,
                    pictureList,
                    speakersList,
                    orderingList,
                    collectionList,
                    enabledList,
                    isNewResourceList,
                    publishedAtList,
                    timeCodeFromViewedList,
                    videoLinkForLiveList,
                    startAtForLiveList,
                    webPathToLiveList,
                    portraitPictureList,
                    pictureByDefaultUrlList,
                    resourceSubtitlesList,
                    documentsList,
                    subTitleList,
                    videoToAudioFileList,
                    isVideoToAudioFileReadyList
                )
            }
        }

        /**
         * Gives the framework an array of empty slots of the requested size, for it to fill when
         * reading an array of Resources.
         */
        override fun newArray(size: Int): Array<Resource?> {
            return arrayOfNulls(size)
        }
    }
}
