/*
 * Stand-in for Google Play services' LocationSettingsStates: the stand-in settings check never
 * asks for a resolution, so no result intent carries states and fromIntent gives null.
 */
package com.google.android.gms.location;

import android.content.Intent;

public class LocationSettingsStates {
    public static LocationSettingsStates fromIntent(Intent intent) {
        return null;
    }
}
