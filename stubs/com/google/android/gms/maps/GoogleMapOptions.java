/*
 * Stand-in for Google Maps' GoogleMapOptions: the app only makes one and sets nothing.
 */
package com.google.android.gms.maps;

public class GoogleMapOptions {
}
