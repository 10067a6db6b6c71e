// Stand-in for Google Play services' Wearable: the entry points of the in-process data layer.
package com.google.android.gms.wearable;

public class Wearable {

    public static final Object API = new Object();
    public static final DataApi DataApi = new DataApi();
    public static final MessageApi MessageApi = new MessageApi();
    public static final NodeApi NodeApi = new NodeApi();
}
