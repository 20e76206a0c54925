/*
 * Stand-in for Google Play services' LocationRequest: the stand-in fused API asks Android's
 * LocationManager for updates at this interval.
 */
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    long interval;

    public void setInterval(long millis) {
        interval = millis;
    }

    public void setFastestInterval(long millis) { }
    public void setPriority(int priority) { }
}
