/*
 * Stand-in for Google Play services' ConnectionResult: the stand-in GoogleApiClient always
 * connects, so no result is ever reported.
 */
package com.google.android.gms.common;

public class ConnectionResult {
}
