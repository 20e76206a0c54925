/*
 * Stand-in for Google Maps' CameraPosition: where the camera looks, at what zoom and bearing.
 */
package com.google.android.gms.maps.model;

/**
 * A null target is kept and bearing left as given, unlike Google Maps, which throws on null and
 * wraps bearing into 0–360 degrees.
 */
public class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.bearing = bearing;
    }

    public static class Builder {
        private LatLng target;
        private float zoom, bearing;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder bearing(float bearing) {
            this.bearing = bearing;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom, bearing);
        }
    }
}
