/*
 * Holds home-page live data read by Gson and lets it travel between Android components as a
 * Parcelable. writeToParcel and createFromParcel must handle the fields in the same order, with
 * the list written as a count and then its items.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LiveInfosHomePage(
    @SerializedName("isLiveOnStage")
    val isLiveOnStage:Boolean,
    @SerializedName("countLives")
    val countLives:Int,
    @SerializedName("pathForImage")
    val pathForImage:String,
    @SerializedName("data")
    val data:List<CollectionsListModel>
):Parcelable{
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LiveInfosHomePage> {
            override fun createFromParcel(parcel: Parcel): LiveInfosHomePage {
                // The boolean travels as an int, and any nonzero value reads as true.
                val isLiveOnStage = parcel.readInt() != 0
                val countLives = parcel.readInt()
                val pathForImage = parcel.readString()!!
                // element count followed by each element
                val size = parcel.readInt()
                // A count of 0 gives an empty list.
                val data = ArrayList<CollectionsListModel>(size)
                for (i in 0 until size) {
                    // Each item must read exactly what its own writeToParcel wrote, or the items
                    // after it are misread.
                    data.add(CollectionsListModel.CREATOR.createFromParcel(parcel))
                }
                return LiveInfosHomePage(
                    isLiveOnStage,
                    countLives,
                    pathForImage,
                    data
                )
            }

            override fun newArray(size: Int): Array<LiveInfosHomePage?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, p1: Int) {
        // This write order must match the reads in createFromParcel one for one.
        out.writeInt((if(isLiveOnStage) 1 else 0))
        out.writeInt(countLives)
        out.writeString(pathForImage)
        out.writeInt(data.size)
        for (item in data) {
            item.writeToParcel(out, p1)
        }
    }
}
