package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A speaker attached to a resource or a story. Written and read back in declaration order.
 */
data class Speaker2(
    @SerializedName("name")
    val name: String?,
    @SerializedName("picture")
    val picture: String?
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(picture)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Speaker2> {
        override fun createFromParcel(parcel: Parcel): Speaker2 = Speaker2(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<Speaker2?> = arrayOfNulls(size)
    }
}
