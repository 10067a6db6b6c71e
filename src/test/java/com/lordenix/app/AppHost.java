/*
 * Base class for the tests that run the phone and watch activities side by side. Before each test,
 * every MediaPlayer data source is given a 1000 ms duration and the AudioManager is fetched.
 * Subclasses then start the apps, move the main looper's clock with idleFor, and poll with waitFor
 * for results from background threads. The other helpers click a settings row, read a private
 * MediaPlayer field by name, and report which drawable resource a view's image or background was
 * built from.
 */
package com.lordenix.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.lordenix.app.ringmyphone.LordeNixHandHeld;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the two apps the way Robolectric, their host here, does, and waits on their threads. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    protected AudioManager audio;

    @Before
    public void host() {
        // Any source the apps set resolves to a 1000 ms clip with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
    }

    protected static LordeNixHandHeld startPhone() {
        return Robolectric.setupActivity(LordeNixHandHeld.class);
    }

    /** The watch app after its 2 s, once its client is connected and its node check is done. */
    protected static RingMyPhoneWear startWatch() {
        return startWatch(Robolectric.buildActivity(RingMyPhoneWear.class).setup());
    }

    protected static RingMyPhoneWear startWatch(ActivityController<RingMyPhoneWear> controller) {
        final RingMyPhoneWear watch = controller.get();
        // waitFor then polls until phone_node_state leaves 0;
        // watchStartsWithItsBarAndFindsThePhone expects it to be 1 when the phone is running.
        idleFor(2000);
        waitFor(() -> watch.phone_node_state != 0);
        return watch;
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, while the apps' own threads work. */
    protected static void waitFor(BooleanSupplier condition) {
        // The 5 s limit is wall-clock time, because background threads run in real time while the
        // looper's clock moves only through idleFor.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // Running the queued main-thread tasks first lets work posted by background threads
            // reach the views before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps a row of the settings list and lets its pane unfold. */
    protected static void openRow(LordeNixHandHeld phone, int position) {
        ListView list = phone.findViewById(R.id.list_view);
        // getChildAt counts laid-out children, which match adapter positions only while the list
        // is unscrolled.
        list.getChildAt(position).performClick();
        idleFor(1000);
    }

    protected static MediaPlayer player(LordeNixHandHeld phone, String name) {
        return ReflectionHelpers.getField(phone, name);
    }

    protected static int imageOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    protected static int backgroundOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }
}
