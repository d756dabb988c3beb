/* Stand-in for Play services location (see LocationServices): the priority a current-location request names. */
package com.google.android.gms.location;

public final class Priority {
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    private Priority() {
    }
}
