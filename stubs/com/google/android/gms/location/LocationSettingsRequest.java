/* Stand-in for Play services location (see LocationServices): the request of a settings check. */
package com.google.android.gms.location;

public final class LocationSettingsRequest {
    public static final class Builder {
        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
