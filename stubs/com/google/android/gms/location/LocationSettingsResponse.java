/* Stand-in for Play services location (see LocationServices): the answer of a settings check that passed. */
package com.google.android.gms.location;

public final class LocationSettingsResponse {
}
