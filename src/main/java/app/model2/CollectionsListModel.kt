/*
 * Holds one collection record that Gson fills from the JSON keys in each @SerializedName, and
 * copies it into an Android Parcel and back. writeToParcel emits the fields in declaration order,
 * and CREATOR.createFromParcel reads them back in that same order. Nullable Int, Boolean, nested
 * object and list fields each start with an int presence flag, 0 for null and 1 for present.
 * Strings use writeString, which records null itself. The nested Category and the list elements
 * write and read their own parcel blocks, so the whole layout stays aligned only if each of those
 * types is symmetric too.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, and the parcel format has a null encoding for each one, so a null in
 * any field survives a round trip; the JSON key keywords lands in keywordswords.
 */
data class CollectionsListModel(
    @SerializedName("id")
    val id: Int?,

    @SerializedName("title")
    val title: String?,

    @SerializedName("summary")
    val summary: String?,

    @SerializedName("tagline")
    val tagline: String?,

    @SerializedName("trailer")
    val trailer: String?,

    @SerializedName("picture")
    val picture: String?,

    @SerializedName("background")
    val background: String?,

    @SerializedName("isInFront")
    val isInFront: Boolean?,

    @SerializedName("category")
    val category: Category?,

    @SerializedName("tags")
    val tags: List<Tags>?,

    @SerializedName("resources")
    val resources: List<Resource>?,

    @SerializedName("type")
    val type: Int?,

    @SerializedName("seasons")
    val seasons: List<Season>?,

    @SerializedName("enabled")
    val enabled: Boolean?,

    @SerializedName("isSafe")
    val isSafe: Boolean?,

    @SerializedName("isNewCollection")
    val isNewCollection: Boolean?,

    @SerializedName("isNewResourcesIntoThisCollection")
    val isNewResourcesIntoThisCollection: Boolean?,

    @SerializedName("sliderPicture")
    val sliderPicture: String?,

    @SerializedName("keywords")
    val keywordswords: String?,

    @SerializedName("portraitPicture")
    val portraitPicture: String?
) : Parcelable {
    /**
     * Any change to field order, or any added or removed field, must be made in createFromParcel
     * at the same position, or every later read shifts and yields wrong values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(id)
        }
        out.writeString(title)
        out.writeString(summary)
        out.writeString(tagline)
        out.writeString(trailer)
        out.writeString(picture)
        out.writeString(background)
        // Booleans take two ints when present: true writes 1, 1, false writes 1, 0, and null
        // writes 0 alone; the reader turns the second int back into a Boolean with != 0.
        if (isInFront == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isInFront) 1 else 0)
        }

        // Category is written inline as its own block after the flag, and
        // Category.CREATOR.createFromParcel must consume exactly that block before the tags flag
        // is read.
        if (category == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            category.writeToParcel(out, flags)
        }
        // Lists write flag, count, then each element, so three tags give 1, 3 and three element
        // blocks, while an empty list gives 1, 0 and reads back empty rather than null.
        if (tags == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(tags.size)
            for (item in tags)
                item.writeToParcel(out, flags)
        }
        if (resources == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(resources.size)
            for (item in resources)
                item.writeToParcel(out, flags)
        }
        // type uses the same flag-then-int scheme as id, so 0 and null stay distinct: 0 writes 1,
        // 0 and null writes 0.
        if (type == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(type)
        }
        if (seasons == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(seasons.size)
            for (item in seasons)
                item.writeToParcel(out, flags)
        }
        if (enabled == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (enabled) 1 else 0)
        }
        if (isSafe == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isSafe) 1 else 0)
        }
        if (isNewCollection == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isNewCollection) 1 else 0)
        }
        if (isNewResourcesIntoThisCollection == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isNewResourcesIntoThisCollection) 1 else 0)
        }
        // The last three strings need no flag because readString returns null wherever writeString
        // wrote one.
        out.writeString(sliderPicture)
        out.writeString(keywordswords)
        out.writeString(portraitPicture)
    }

    /**
     * Returning 0 reports no special contents such as file descriptors in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CollectionsListModel> {
        /**
         * Each nullable argument reads its flag first and reads a value only when the flag is
         * nonzero, mirroring the branches in writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): CollectionsListModel {
            // Kotlin evaluates these arguments left to right, so their order is the read order and
            // must track the write order field for field.
            return CollectionsListModel(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else Category.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt().let { size -> ArrayList<Tags>(size).apply { repeat(size) { add(Tags.CREATOR.createFromParcel(parcel)) } } },
                if (parcel.readInt() == 0) null else parcel.readInt().let { size -> ArrayList<Resource>(size).apply { repeat(size) { add(Resource.createFromParcel(parcel)) } } },
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt().let { size -> ArrayList<Season>(size).apply { repeat(size) { add(Season.createFromParcel(parcel)) } } },
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CollectionsListModel?> {
            return arrayOfNulls(size)
        }
    }
}
