package com.lordenix.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lordenix.app.ringmyphone.LordeNixHandHeld;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * Starts each app in Robolectric, its host here, and prints what its screen shows. Not a test:
 * run it with mvn test -Dtest=StartApps#phone (or #watch).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApps {

    @Before
    public void host() {
        // The host's set-up: Robolectric's media player knows no media's length until told.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void phone() {
        LordeNixHandHeld phone = Robolectric.setupActivity(LordeNixHandHeld.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("volume: " + ((TextView) watch.findViewById(R.id.txt_volumepercent)).getText());
    }
}
