/* Stand-in for Play services location (see LocationServices): the newest last fix of LocationManager's providers, or a current one. */
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {
    private final Context context;
    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The most recent last known location of any provider, or null when none has a fix. Callers hold a location permission. */
    @SuppressLint("MissingPermission")
    public Task<Location> getLastLocation() {
        Location newest = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return Tasks.forResult(newest);
    }

    /** The next fix of the best enabled provider, whatever the priority, or null when none is enabled. Callers hold a location permission. */
    @SuppressLint("MissingPermission")
    public Task<Location> getCurrentLocation(int priority, CancellationToken cancellationToken) {
        TaskCompletionSource<Location> fix = new TaskCompletionSource<>();
        String provider = locationManager.getBestProvider(new Criteria(), true);
        if (provider == null) {
            fix.setResult(null);
        } else {
            locationManager.getCurrentLocation(provider, null, context.getMainExecutor(), fix::setResult);
        }
        return fix.getTask();
    }
}
