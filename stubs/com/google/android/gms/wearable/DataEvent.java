// Stand-in for Google Play services' DataEvent: a data item that changed.
package com.google.android.gms.wearable;

public class DataEvent {

    private final DataItem dataItem;

    DataEvent(DataItem dataItem) {
        this.dataItem = dataItem;
    }

    public DataItem getDataItem() {
        return dataItem;
    }
}
