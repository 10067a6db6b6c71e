package com.lordenix.app;

import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lordenix.app.ringmyphone.LordeNixHandHeld;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts each app in Robolectric, its host here, and prints what its screen shows. Not a test:
 * run it with mvn test -Dtest=StartApps#phone (or #watch).
 */
public class StartApps extends AppHost {

    @Test
    public void phone() {
        LordeNixHandHeld phone = startPhone();
        idleFor(6000);
        ListView list = phone.findViewById(R.id.list_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("row: " + ((TextView) list.getChildAt(i).findViewById(R.id.list_item_title)).getText());
        }
        System.out.println("status: " + ((TextView) phone.findViewById(R.id.details_text1)).getText());
        SeekBar volume = phone.findViewById(R.id.seekbar_volume);
        System.out.println("volume: " + volume.getProgress() + " of " + volume.getMax());
    }

    @Test
    public void watch() {
        RingMyPhoneWear watch = Robolectric.setupActivity(RingMyPhoneWear.class);
        idleFor(2000);
        System.out.println("volume: " + ((TextView) watch.findViewById(R.id.txt_volumepercent)).getText());
    }
}
