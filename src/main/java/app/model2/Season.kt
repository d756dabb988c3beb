/*
 * Moves a season between Android components as a Parcel. writeToParcel lays out the six fields in
 * declaration order, and CREATOR rebuilds them by reading the same slots. Any change to one side
 * must be mirrored on the other.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A season of a series collection with its episodes. Nullable Int and Boolean fields and the list
 * write a presence flag first; createFromParcel reads them back in the same order.
 */
data class Season(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("ordering")
    val ordering: Int?,
    @SerializedName("resources")
    val resources: List<Resource>?,
    @SerializedName("portraitPicture")
    val portraitPicture: String?,
    @SerializedName("newResourcesForView")
    val newResourcesForView: Boolean?
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (id == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(id) }
        out.writeString(name)
        if (ordering == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(ordering) }
        // The list is written as a flag, then a count, then each Resource inline. The reader sizes
        // its ArrayList from the count and calls Resource.createFromParcel that many times. An
        // empty list gives 1, 0 and no items, and reads back as an empty list, not null.
        if (resources == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(resources.size)
            for (item in resources) item.writeToParcel(out, flags)
        }
        out.writeString(portraitPicture)
        // The Boolean takes two ints: the flag, then 1 or 0. For example, false becomes 1, 0 and
        // reads back as false, while null becomes a single 0.
        if (newResourcesForView == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(if (newResourcesForView) 1 else 0) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Season> {
        /**
         * The constructor arguments are evaluated left to right, which keeps each read in the same
         * order as its write.
         */
        override fun createFromParcel(parcel: Parcel): Season = Season(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt().let { size -> ArrayList<Resource>(size).apply { repeat(size) { add(Resource.createFromParcel(parcel)) } } },
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<Season?> = arrayOfNulls(size)
    }
}
