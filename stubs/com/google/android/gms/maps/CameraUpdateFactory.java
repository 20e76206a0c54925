/*
 * Stand-in for Google Maps' CameraUpdateFactory. In the stand-in map a camera update is simply
 * the CameraPosition to move to.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public class CameraUpdateFactory {
    public static CameraPosition newCameraPosition(CameraPosition position) {
        return position;
    }
}
