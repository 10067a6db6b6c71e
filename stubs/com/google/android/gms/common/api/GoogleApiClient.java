// Stand-in for Google Play services' GoogleApiClient and the paired device, which are not here: a
// small Wear data layer inside this process. Each app that connects a client is a node, named after
// the class of the context that built the client. The nodes live with the application, as Play
// services' live with the device, so each application instance starts with an empty data layer.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.wearable.Node;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class GoogleApiClient {

    private static final Map<Context, List<GoogleApiClient>> CONNECTED = new WeakHashMap<>();

    private final Context context;
    private final Node node;
    private final List<ConnectionCallbacks> callbacks;

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final Context context;
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Object api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callback) {
            callbacks.add(callback);
            return this;
        }

        // Connecting in-process cannot fail, so this listener is never called.
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, callbacks);
        }
    }

    private GoogleApiClient(Context context, List<ConnectionCallbacks> callbacks) {
        this.context = context;
        this.node = new Node(context.getClass().getName(), context.getClass().getSimpleName());
        this.callbacks = callbacks;
    }

    public void connect() {
        List<GoogleApiClient> connected = connectedClients(context);
        if (connected.contains(this)) {
            return;
        }
        connected.add(this);
        Handler main = new Handler(Looper.getMainLooper());
        for (final ConnectionCallbacks callback : callbacks) {
            main.post(() -> callback.onConnected(null));
        }
    }

    public ConnectionResult blockingConnect(long timeout, TimeUnit unit) {
        connect();
        return new ConnectionResult();
    }

    public void disconnect() {
        connectedClients(context).remove(this);
    }

    public boolean isConnected() {
        return connectedClients(context).contains(this);
    }

    public Context getContext() {
        return context;
    }

    public Node getNode() {
        return node;
    }

    /** The clients connected in the application of the given context, this node among them. */
    public static List<GoogleApiClient> connectedClients(Context context) {
        synchronized (CONNECTED) {
            return CONNECTED.computeIfAbsent(context.getApplicationContext(), application -> new CopyOnWriteArrayList<>());
        }
    }
}
