// Stand-in for Google Play services' DataApi: keeps each data item at its path, per application as
// the nodes are, and when a write changes it, posts the change to every added DataListener on the
// main thread.
package com.google.android.gms.wearable;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Writes reach listeners only within the writer's own application, and putDataItem returns
 * nothing, whereas Play services syncs data items to connected nodes and returns a PendingResult
 * holding the written item.
 */
public class DataApi {

    public interface DataListener {
        void onDataChanged(DataEventBuffer dataEvents);
    }

    private final Map<Context, List<DataListener>> listeners = new WeakHashMap<>();
    private final Map<Context, Map<String, Map<String, Object>>> items = new WeakHashMap<>();

    public synchronized void addListener(GoogleApiClient client, DataListener listener) {
        listenersOf(client).add(listener);
    }

    public synchronized void removeListener(GoogleApiClient client, DataListener listener) {
        listenersOf(client).remove(listener);
    }

    public synchronized void putDataItem(GoogleApiClient client, PutDataRequest request) {
        Map<String, Map<String, Object>> itemsOfApplication =
                items.computeIfAbsent(client.getContext().getApplicationContext(), application -> new HashMap<>());
        Map<String, Object> values = new HashMap<>(request.dataMap.values);
        if (values.equals(itemsOfApplication.put(request.path, values))) {
            return;
        }
        DataMap dataMap = new DataMap();
        dataMap.values.putAll(values);
        Uri uri = new Uri.Builder().scheme("wear").authority(client.getNode().getId()).path(request.path).build();
        final DataEventBuffer events = new DataEventBuffer(new DataEvent(new DataItem(uri, dataMap)));
        Handler main = new Handler(Looper.getMainLooper());
        for (final DataListener listener : listenersOf(client)) {
            main.post(() -> listener.onDataChanged(events));
        }
    }

    private List<DataListener> listenersOf(GoogleApiClient client) {
        return listeners.computeIfAbsent(client.getContext().getApplicationContext(), application -> new CopyOnWriteArrayList<>());
    }
}
