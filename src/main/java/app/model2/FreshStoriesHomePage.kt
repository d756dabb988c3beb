/*
 * Parcels the home stories strip by hand. A Boolean is written as 1 or 0 and each list as 0 for
 * null, or as 1, the size, then the items. Kotlin evaluates arguments left to right, so
 * createFromParcel reads in the exact order writeToParcel writes. A change on one side needs the
 * same change on the other.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The stories strip of the home page: the speakers to show and the stories the story screen plays.
 */
data class FreshStoriesHomePage(
    @SerializedName("isFreshStories")
    val isFreshStories: Boolean,
    @SerializedName("countFreshSpeakerToDisplay")
    val countFreshSpeakerToDisplay: Int,
    @SerializedName("dataSpeakers")
    val dataSpeakers: List<SpeakerData>?,
    @SerializedName("dataResources")
    val dataResources: List<ActualStoryModel>?
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isFreshStories) 1 else 0)
        out.writeInt(countFreshSpeakerToDisplay)
        // Only each speaker's picture is written, and createFromParcel rebuilds each SpeakerData
        // from that single string.
        if (dataSpeakers == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(dataSpeakers.size)
            for (item in dataSpeakers) out.writeString(item.picture)
        }
        if (dataResources == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(dataResources.size)
            // Each story writes its own record in place, and ActualStoryModel.createFromParcel
            // must consume exactly that much for the later fields to line up.
            for (item in dataResources) item.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FreshStoriesHomePage> {
        /**
         * Two speakers give 1, 2, then two strings. An empty list gives 1, 0 and reads back empty,
         * not null.
         */
        override fun createFromParcel(parcel: Parcel): FreshStoriesHomePage = FreshStoriesHomePage(
            parcel.readInt() != 0,
            parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt().let { size -> ArrayList<SpeakerData>(size).apply { repeat(size) { add(SpeakerData(parcel.readString())) } } },
            if (parcel.readInt() == 0) null else parcel.readInt().let { size -> ArrayList<ActualStoryModel>(size).apply { repeat(size) { add(ActualStoryModel.createFromParcel(parcel)) } } }
        )

        override fun newArray(size: Int): Array<FreshStoriesHomePage?> = arrayOfNulls(size)
    }
}
