/*
 * Carries a document resource decoded by Gson and passes it between Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and the private Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Changing one side
 * without the other shifts every later read.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DocumentsRessource(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("cover")
    val cover: String?,
    @SerializedName("content")
    val content: String?
): Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentsRessource> = DocumentsRessourceCreator()
    }

    override fun writeToParcel(out: Parcel, flag: Int) {
        // A presence flag precedes the id so that null survives the round trip
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(id)
        }
        out.writeString(name)
        out.writeString(description)
        out.writeString(cover)
        out.writeString(content)

    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int = 0
    internal class DocumentsRessourceCreator : Parcelable.Creator<DocumentsRessource> {
        override fun createFromParcel(parcel: Parcel): DocumentsRessource {
            return DocumentsRessource(parcel)
        }

        override fun newArray(size: Int): Array<DocumentsRessource?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The first int is the presence flag: 0 gives a null id, otherwise the next int is the id, so
     * a parcel holding 1, 42 restores id 42.
     */
    private constructor(parcel: Parcel) : this(
        id = if (parcel.readInt() == 0) null else parcel.readInt(),
        name = parcel.readString(),
        description = parcel.readString(),
        cover = parcel.readString(),
        content = parcel.readString(),
    )
}
