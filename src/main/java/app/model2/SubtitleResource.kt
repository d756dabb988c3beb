/*
 * Lets a subtitle entry travel in a Parcel: writeToParcel writes id, languageName and completePath
 * in that order, and CREATOR reads them back in the same order.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One subtitle file of a resource. The id carries a presence flag so that null survives the round trip.
 */
data class SubtitleResource(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("languageName")
    val languageName: String?,
    @SerializedName("completePath")
    val completePath: String?
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null id takes one int (0) and a set id takes two (1, then the value), so id 5 becomes
        // 1, 5. The reader's first readInt picks the case.
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(id)
        }
        out.writeString(languageName)
        out.writeString(completePath)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SubtitleResource> {
        override fun createFromParcel(parcel: Parcel): SubtitleResource = SubtitleResource(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<SubtitleResource?> = arrayOfNulls(size)
    }
}
