// Stand-in for Google Play services' MessageApi: a message to a connected node is handed, on the
// sender's thread, to the WearableListenerService that the app declares in its manifest, created on
// the receiving node's context. A node that is not connected fails the send.
package com.google.android.gms.wearable;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class MessageApi {

    public static class SendMessageResult {
        private final Status status;

        SendMessageResult(Status status) {
            this.status = status;
        }

        public Status getStatus() {
            return status;
        }
    }

    public PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data) {
        if (client.isConnected()) {
            for (GoogleApiClient receiver : GoogleApiClient.connectedClients(client.getContext())) {
                if (receiver.getNode().getId().equals(nodeId)) {
                    deliver(receiver.getContext().getApplicationContext(), new MessageEvent(path, data, client.getNode().getId()));
                    return new PendingResult<>(new SendMessageResult(new Status(true)));
                }
            }
        }
        return new PendingResult<>(new SendMessageResult(new Status(false)));
    }

    private void deliver(Context context, MessageEvent event) {
        Intent intent = new Intent(WearableListenerService.BIND_LISTENER_INTENT_ACTION).setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryIntentServices(intent, 0)) {
            try {
                WearableListenerService service = (WearableListenerService)
                        context.getClassLoader().loadClass(info.serviceInfo.name).newInstance();
                service.attach(context);
                service.onCreate();
                service.onMessageReceived(event);
                service.onDestroy();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + info.serviceInfo.name, e);
            }
        }
    }
}
