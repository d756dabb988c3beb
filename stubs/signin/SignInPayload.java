// Stand-in for a parcelable of Play services' sign-in (internal to play-services-base; sign-in is not rebuilt here),
// for the binder copy of app/ipc: it carries nothing.
package signin;

import android.os.Parcel;
import android.os.Parcelable;

public final class SignInPayload implements Parcelable {
    public static final Creator<SignInPayload> CREATOR = new Creator<SignInPayload>() {
        @Override
        public SignInPayload createFromParcel(Parcel source) {
            return new SignInPayload();
        }

        @Override
        public SignInPayload[] newArray(int size) {
            return new SignInPayload[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
