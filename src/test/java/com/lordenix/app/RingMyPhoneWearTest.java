/*
 * Runs the watch and phone activities together to check the ringer and volume messages passed
 * between them. tapRinger clicks the watch button and moves the looper 1 s. ringing needs both the
 * phone's ringer panel to be visible and its ringtone player to be playing. startedPhone waits for
 * the listener service to launch the phone activity and builds it from that launch intent. The
 * cases cover no phone, a phone in front or stopped, stopping from either side, and volume carried
 * each way without coming back.
 */
package com.lordenix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Vibrator;
import android.support.wearable.activity.ConfirmationActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lordenix.app.ringmyphone.LordeNixHandHeld;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

public class RingMyPhoneWearTest extends AppHost {

    private static void tapRinger(RingMyPhoneWear watch) {
        watch.findViewById(R.id.ringer_btn).performClick();
        idleFor(1000);
    }

    private static boolean ringing(LordeNixHandHeld phone) {
        return phone.findViewById(R.id.lin_wear_ringer).getVisibility() == View.VISIBLE
                && player(phone, "ringtone").isPlaying();
    }

    /** The phone screen that the listener service started, once the watch's message has come. */
    private static LordeNixHandHeld startedPhone() {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // getNextStartedActivity removes from the queue the intent that peekNextStartedActivity
        // only looked at, so a later wait sees only newer launches.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Building from that intent passes its volumedata and ringer extras to the new activity.
        return Robolectric.buildActivity(LordeNixHandHeld.class, intent).setup().get();
    }

    @Test
    public void watchStartsWithItsBarAndFindsThePhone() {
        startPhone();
        RingMyPhoneWear watch = startWatch();
        SeekBar bar = watch.findViewById(R.id.seekbar_wear);
        // The bar spans the watch's 0-15 volume steps, so 15 of 15 shows as 100%.
        assertEquals(15, bar.getMax());
        bar.setProgress(15);
        assertEquals("100%", ((TextView) watch.findViewById(R.id.txt_volumepercent)).getText().toString());
        // phone_node_state 1 is expected here because the phone activity was started first.
        assertEquals(1, watch.phone_node_state);
    }

    @Test
    public void ringerWithoutPhoneShowsNoConnection() {
        // No phone activity runs here, so the ringer tap only vibrates for 50 ms and launches a
        // failure confirmation, and the button stays unselected.
        RingMyPhoneWear watch = startWatch();
        tapRinger(watch);
        Vibrator vibrator = (Vibrator) watch.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(50, shadowOf(vibrator).getMilliseconds());
        Intent confirmation = shadowOf(watch).getNextStartedActivity();
        assertEquals("No connection with phone!", confirmation.getStringExtra(ConfirmationActivity.EXTRA_MESSAGE));
        assertEquals(ConfirmationActivity.FAILURE_ANIMATION, confirmation.getIntExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE, 0));
        assertTrue(!watch.findViewById(R.id.ringer_btn).isSelected());
    }

    @Test
    public void ringerRingsThePhoneInFrontAndTheWatchStopsIt() {
        LordeNixHandHeld phone = startPhone();
        RingMyPhoneWear watch = startWatch();
        // The first tap selects the button and turns the watch background blue; the phone then
        // shows the ringer panel, the bell animation and the phone animation.
        tapRinger(watch);
        assertTrue(watch.findViewById(R.id.ringer_btn).isSelected());
        assertEquals(R.drawable.blue_bg, backgroundOf(watch.findViewById(R.id.main)));
        waitFor(() -> ringing(phone));
        assertEquals(R.drawable.ringer_bg, imageOf(phone.findViewById(R.id.img_ringerbg)));
        assertNotNull(phone.findViewById(R.id.bell).getAnimation());
        assertTrue(((AnimationDrawable) ((ImageView) phone.findViewById(R.id.phone)).getDrawable()).isRunning());

        // A second tap restores the gray background, and the phone hides its panel and stops the
        // ringtone.
        tapRinger(watch);
        assertEquals(R.drawable.gray_bg, backgroundOf(watch.findViewById(R.id.main)));
        waitFor(() -> phone.findViewById(R.id.lin_wear_ringer).getVisibility() == View.GONE);
        assertTrue(!player(phone, "ringtone").isPlaying());
    }

    @Test
    public void ringerStartsTheStoppedPhoneRinging() {
        ActivityController<LordeNixHandHeld> controller = Robolectric.buildActivity(LordeNixHandHeld.class).setup();
        RingMyPhoneWear watch = startWatch();
        // Pausing and stopping the phone before the tap makes the message arrive with no phone in
        // front, so startedPhone must find a fresh launch that is already ringing.
        controller.pause().stop();
        tapRinger(watch);
        assertTrue(ringing(startedPhone()));
    }

    @Test
    public void tapOrPauseOnThePhoneStopsTheRingerAndFreesTheWatch() {
        ActivityController<LordeNixHandHeld> controller = Robolectric.buildActivity(LordeNixHandHeld.class).setup();
        LordeNixHandHeld phone = controller.get();
        RingMyPhoneWear watch = startWatch();
        View button = watch.findViewById(R.id.ringer_btn);

        tapRinger(watch);
        waitFor(() -> ringing(phone));
        // Tapping the phone's ringer panel stops the ring at once; the watch's button clears only
        // when word reaches it, hence the waitFor.
        phone.findViewById(R.id.lin_wear_ringer).performClick();
        assertTrue(!ringing(phone));
        waitFor(() -> !button.isSelected());
        assertEquals(R.drawable.gray_bg, backgroundOf(watch.findViewById(R.id.main)));

        tapRinger(watch);
        waitFor(() -> ringing(phone));
        // Pausing the phone while it rings has the same effect as the tap.
        controller.pause();
        assertEquals(View.GONE, phone.findViewById(R.id.lin_wear_ringer).getVisibility());
        assertTrue(!player(phone, "ringtone").isPlaying());
        waitFor(() -> !button.isSelected());

        // A pause without the ringer wakes the screen only until the phone screen leaves.
        controller.resume().pause().stop();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void watchBarSetsThePhoneVolume() {
        LordeNixHandHeld phone = startPhone();
        ActivityController<RingMyPhoneWear> controller = Robolectric.buildActivity(RingMyPhoneWear.class).setup();
        RingMyPhoneWear watch = startWatch(controller);
        SeekBar watchBar = watch.findViewById(R.id.seekbar_wear);
        // 5 of 15 shows as 33%, and both the music and ring streams on the phone follow to 5.
        watchBar.setProgress(5);
        assertEquals("33%", ((TextView) watch.findViewById(R.id.txt_volumepercent)).getText().toString());
        SeekBar phoneBar = phone.findViewById(R.id.seekbar_volume);
        waitFor(() -> phoneBar.getProgress() == 5);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_RING));

        // Back from a pause, the watch sends again.
        controller.pause().resume();
        idleFor(100);
        watchBar.setProgress(9);
        waitFor(() -> phoneBar.getProgress() == 9);
    }

    @Test
    public void watchBarSetsTheStoppedPhoneVolume() {
        ActivityController<LordeNixHandHeld> controller = Robolectric.buildActivity(LordeNixHandHeld.class).setup();
        RingMyPhoneWear watch = startWatch();
        // With the phone stopped, the volume arrives through the launch intent, which sets the new
        // activity's bar and ring stream to 5.
        controller.pause().stop();
        ((SeekBar) watch.findViewById(R.id.seekbar_wear)).setProgress(5);
        LordeNixHandHeld phone = startedPhone();
        assertEquals(5, ((SeekBar) phone.findViewById(R.id.seekbar_volume)).getProgress());
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_RING));
    }

    @Test
    public void volumeFromThePhoneIsNotSentBack() throws InterruptedException {
        LordeNixHandHeld phone = startPhone();
        RingMyPhoneWear watch = startWatch();
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        // Volume down moves music from 6 to 5, which the phone sends to the watch bar.
        phone.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        // Set after the key: Robolectric's adjustStreamVolume sets every stream, not just music.
        audio.setStreamVolume(AudioManager.STREAM_RING, 2, 0);
        SeekBar watchBar = watch.findViewById(R.id.seekbar_wear);
        waitFor(() -> watchBar.getProgress() == 5);
        // 300 ms of real time and 100 ms of looper time give any value sent back from the watch a
        // chance to arrive; the ring stream staying at 2 shows that none was applied, since a
        // returned 5 would set it to 5.
        Thread.sleep(300);
        idleFor(100);
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_RING));
    }
}
