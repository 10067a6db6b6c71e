package com.lordenix.app.ringmyphone;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;
import com.lordenix.app.utils.Utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * Receives the watch's messages: "ringer_data" (100 ring, 101 stop) and "volume_data" (0-15),
 * each an int written through an ObjectOutputStream. The phone screen in front gets the value
 * through Utils' mData; otherwise the screen is started with it.
 */
public class DataLayerListenerService extends WearableListenerService {
    private static final String TAG = "DataLayerListener";

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        int value;
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(messageEvent.getData()));
            value = in.readInt();
            in.close();
        } catch (IOException e) {
            Log.e(TAG, "unreadable message on " + messageEvent.getPath(), e);
            return;
        }

        if ("active".equals(LordeNixHandHeld.RingMyPhoneMain_isactive)) {
            Utils.getInstance().mData.volumeDataFromWear(value, messageEvent.getPath());
        } else {
            Intent intent = new Intent(this, LordeNixHandHeld.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("volumedata", value);
            intent.putExtra("ringer", messageEvent.getPath());
            startActivity(intent);
        }
    }
}
