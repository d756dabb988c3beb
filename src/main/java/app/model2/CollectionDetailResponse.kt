/*
 * Holds one collection's detail as parsed by Gson from JSON, with every constructor field
 * nullable, and lets it be passed between Android components as a Parcelable. writeToParcel
 * flattens the fields into a Parcel, and the Parcel constructor rebuilds them in the same order,
 * since a Parcel carries no field names. Nested Category, Tags, Resource and Season values are
 * handled by their own writeToParcel and CREATOR.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CollectionDetailResponse(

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

    @SerializedName("sliderPicture")
    val sliderPicture: String?,

    @SerializedName("keywords")
    val keywordswords: String?,
) : Parcelable {
    /** 0 lists the episodes by their ordering; not parcelled. */
    @SerializedName("display_order")
    var display_order: Int? = 0

    /**
     * Reads happen in parameter order because Kotlin evaluates arguments left to right. Each
     * nullable number, boolean or object is preceded by a 0/1 presence flag, while strings are
     * read directly. display_order keeps its initializer, so an unparcelled copy always has 0.
     */
    constructor(source: Parcel) : this(
        if (source.readInt() == 0) null else source.readInt(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        if (source.readInt() == 0) null else source.readInt() != 0,
        if (source.readInt() == 0) null else Category.CREATOR.createFromParcel(source),
        if (source.readInt() == 0) null else ArrayList<Tags>().apply {
            repeat(source.readInt()) {
                add(Tags.CREATOR.createFromParcel(source))
            }
        },
        if (source.readInt() == 0) null else ArrayList<Resource>().apply {
            repeat(source.readInt()) {
                add(Resource.CREATOR.createFromParcel(source))
            }
        },
        if (source.readInt() == 0) null else source.readInt(),
        if (source.readInt() == 0) null else ArrayList<Season>().apply {
            repeat(source.readInt()) {
                add(Season.CREATOR.createFromParcel(source))
            }
        },
        if (source.readInt() == 0) null else source.readInt() != 0,
        if (source.readInt() == 0) null else source.readInt() != 0,
        source.readString(),
        source.readString(),
    )

    override fun describeContents(): Int {

        return 0
    }

    /**
     * Must mirror the Parcel constructor field by field; adding, removing or reordering one write
     * shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (id == null) writeInt(0) else {
            writeInt(1)
            writeInt(id)
        }
        // writeString accepts null, so strings need no presence flag.
        writeString(title)
        writeString(summary)
        writeString(tagline)
        writeString(trailer)
        writeString(picture)
        writeString(background)
        if (isInFront == null) writeInt(0) else {
            writeInt(1)
            writeInt(if (isInFront) 1 else 0)
        }
        if (category == null) writeInt(0) else {
            writeInt(1)
            // Written inline with no type marker, matching the direct Category.CREATOR call on the
            // read side.
            category.writeToParcel(dest, flags)
        }
        if (tags == null) writeInt(0) else {
            writeInt(1)
            writeInt(tags.size)
            for (i in tags) {
                i.writeToParcel(dest, flags)
            }
        }
        if (resources == null) writeInt(0) else {
            writeInt(1)
            writeInt(resources.size)
            for (i in resources) {
                i.writeToParcel(dest, flags)
            }
        }
        if (type == null) writeInt(0) else {
            writeInt(1)
            writeInt(type)
        }
        if (seasons == null) writeInt(0) else {
            writeInt(1)
            writeInt(seasons.size)
            for (i in seasons) {
                i.writeToParcel(dest, flags)
            }
        }
        if (enabled == null) writeInt(0) else {
            writeInt(1)
            writeInt(if (enabled) 1 else 0)
        }
        if (isSafe == null) writeInt(0) else {
            writeInt(1)
            writeInt(if (isSafe) 1 else 0)
        }
        writeString(sliderPicture)
        writeString(keywordswords)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollectionDetailResponse> =
            object : Parcelable.Creator<CollectionDetailResponse> {
                override fun createFromParcel(source: Parcel): CollectionDetailResponse =
                    CollectionDetailResponse(source)

                override fun newArray(size: Int): Array<CollectionDetailResponse?> =
                    arrayOfNulls(size)
            }
    }
}
