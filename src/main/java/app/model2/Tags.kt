/*
 * Tag with nullable id and name that can travel in a Parcel; CREATOR must read fields in the order
 * writeToParcel writes them.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Tags(
    @SerializedName("id")
    val id: Int?,

    @SerializedName("name")
    val name: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Tags> = object : Parcelable.Creator<Tags> {
            // Reads the flag, then the id only if the flag is nonzero, then the name: a parcel of
            // 1, 7, "x" gives Tags(7, "x").
            override fun createFromParcel(parcel: Parcel): Tags = with(parcel) {
                Tags(
                    // a leading 0 marks a missing id
                    id = if (readInt() == 0) null else readInt(),
                    name = readString()
                )
            }

            override fun newArray(size: Int): Array<Tags?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // A parcel int cannot hold null, so a 0 or 1 presence flag precedes the id.
        if (id == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(id)
        }
        writeString(name)
    }
}
