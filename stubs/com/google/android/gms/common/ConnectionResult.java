// Stand-in for Google Play services' ConnectionResult: connecting to the in-process data layer of
// GoogleApiClient never fails, so a result carries nothing.
package com.google.android.gms.common;

public class ConnectionResult {
}
