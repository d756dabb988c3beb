// Stand-in for Play services' parcel helper (internal to play-services-base, known only by an obfuscated name), for
// the binder copy of app/ipc: a typed value is a presence flag, then the value as its creator reads it.
package app.ipc;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelReader {
    public static <T> T readTyped(Parcel data, Parcelable.Creator<T> creator) {
        return data.readInt() == 0 ? null : creator.createFromParcel(data);
    }
}
