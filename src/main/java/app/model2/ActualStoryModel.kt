/*
 * Holds one story record that Gson fills from the JSON keys named in each @SerializedName, and
 * copies it into an Android Parcel and back. writeToParcel and CREATOR.createFromParcel must use
 * the same field order. Each nullable Int or list starts with a presence flag, 0 for null and 1
 * for present. Strings go through writeString, which encodes null on its own.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ActualStoryModel(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("pictureByDefaultUrl")
    val pictureByDefaultUrl: String?,

    @SerializedName("media")
    val media: String?,
    @SerializedName("speakers")
    val speakers: List<Speaker2>?
) : Parcelable {
    /**
     * An id of 7 writes 1 then 7, while a null id writes only 0, so the reader must consume the
     * flag before the value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(id)
        }
        out.writeString(title)
        out.writeString(pictureByDefaultUrl)
        out.writeString(media)
        // Two speakers write 1, 2, then each element in turn; an empty list writes 1, 0 and reads
        // back as an empty list, not null.
        if (speakers == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(speakers.size)
            for (item in speakers)
                item.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Kotlin evaluates constructor arguments left to right, so the argument order below is the
     * read order and must match writeToParcel exactly.
     */
    companion object CREATOR : Parcelable.Creator<ActualStoryModel> {
        override fun createFromParcel(parcel: Parcel): ActualStoryModel {
            return ActualStoryModel(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt().let { size -> ArrayList<Speaker2>(size).apply { repeat(size) { add(Speaker2.createFromParcel(parcel)) } } }
            )
        }

        override fun newArray(size: Int): Array<ActualStoryModel?> {
            return arrayOfNulls(size)
        }
    }
}
