/*
 * Exercises the phone activity's settings screen: the four rows and their theme images, the watch
 * status pane, and the sound choice with its ticks, players and saved position. It also covers the
 * custom file picker fed by a fake media provider, the volume bar and keys, theme switching, and
 * the back key. Helpers read an AnimCheckBox's state by id and the list divider's color. Several
 * cases also start the watch to see values reach it, and some drive the phone directly through
 * volumeDataFromWear with the ring code 100.
 */
package com.lordenix.app.ringmyphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alexvasilkov.foldablelayout.UnfoldableView;
import com.lordenix.app.AnimatedCheckBox.AnimCheckBox;
import com.lordenix.app.AppHost;
import com.lordenix.app.R;
import com.lordenix.app.RingMyPhoneWear;
import com.lordenix.app.items.Painting;
import com.lordenix.app.utils.SharePreferenceFile;
import com.startapp.android.publish.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

public class LordeNixHandHeldTest extends AppHost {

    private static boolean checked(LordeNixHandHeld phone, int id) {
        return ((AnimCheckBox) phone.findViewById(id)).isChecked();
    }

    /**
     * The divider must be a ColorDrawable; its color tells which theme the list uses.
     */
    private static int dividerOf(LordeNixHandHeld phone) {
        return ((ColorDrawable) ((ListView) phone.findViewById(R.id.list_view)).getDivider()).getColor();
    }

    @Test
    public void startShowsGrayRowsSavedSoundAndSendsTheVolumeToTheWatch() {
        // Music volume 7, set before start, is the value the phone later sends to the watch.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        LordeNixHandHeld phone = startPhone();
        RingMyPhoneWear watch = startWatch();

        ListView list = phone.findViewById(R.id.list_view);
        // Four rows, and with no saved theme they use the gray images and the gray divider.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals(R.drawable.gray_row_watch, ((Painting) list.getAdapter().getItem(0)).getImageId());
        assertEquals(phone.getResources().getColor(R.color.grey_seperator), dividerOf(phone));
        assertEquals(phone.getString(R.string.wear_connection_on), ((TextView) phone.findViewById(R.id.details_text1)).getText().toString());
        // With no saved sound position, the first sound is ticked.
        assertTrue(checked(phone, R.id.chk_mp3_one));

        // The phone's volume reaches the watch bar only after the looper clock has moved; 4000 ms
        // covers that.
        idleFor(4000);
        assertEquals(7, ((SeekBar) watch.findViewById(R.id.seekbar_wear)).getProgress());
    }

    @Test
    public void watchStatusPaneTellsWhetherTheWatchIsConnected() {
        LordeNixHandHeld phone = startPhone();
        TextView status = phone.findViewById(R.id.details_text1);
        // Without the watch, opening row 0 shows the off text and description, the
        // gray_disconnected icon, and a Banner as the first child of second_layout.
        openRow(phone, 0);
        waitFor(() -> status.getText().toString().equals(phone.getString(R.string.wear_connection_off)));
        assertEquals(phone.getString(R.string.wear_connection_off_desc), ((TextView) phone.findViewById(R.id.details_text)).getText().toString());
        assertEquals(R.drawable.gray_disconnected, imageOf(phone.findViewById(R.id.img_infoicon)));
        assertTrue(((RelativeLayout) phone.findViewById(R.id.second_layout)).getChildAt(0) instanceof Banner);

        startWatch();
        // Back folds the pane; reopening it after the watch has started shows the on text and the
        // gray_connected icon.
        phone.onBackPressed();
        idleFor(1000);
        openRow(phone, 0);
        waitFor(() -> status.getText().toString().equals(phone.getString(R.string.wear_connection_on)));
        assertEquals(R.drawable.gray_connected, imageOf(phone.findViewById(R.id.img_infoicon)));
    }

    @Test
    public void soundChoicePlaysAndSavesTheSound() {
        LordeNixHandHeld phone = startPhone();
        openRow(phone, 1);
        // 100 is the ring code, so a ringtone player is playing before the sound is switched.
        phone.volumeDataFromWear(100, "ringer_data");
        idleFor(100);
        MediaPlayer ringing = player(phone, "ringtone");

        // Choosing the second sound releases the old ringtone player, ending it. It then ticks
        // only that sound, saves position 1, builds a new looping ringtone and plays a preview
        // through mp.
        phone.findViewById(R.id.lin_mp3two).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ringing).getState());
        assertTrue(checked(phone, R.id.chk_mp3_two));
        assertFalse(checked(phone, R.id.chk_mp3_one));
        assertEquals(1, SharePreferenceFile.getMP3pos(phone));
        assertTrue(player(phone, "ringtone").isLooping());
        assertTrue(player(phone, "mp").isPlaying());

        // With no custom path saved, the third sound shows a toast and stays unticked.
        phone.findViewById(R.id.lin_mp3three).performClick();
        assertEquals("Select an MP3 from gallery", ShadowToast.getTextOfLatestToast());
        assertFalse(checked(phone, R.id.chk_mp3_three));

        // A saved file that cannot be opened keeps the chosen sound.
        ShadowToast.reset();
        SharePreferenceFile.setMP3Path(phone, "/sdcard/Music/gone.mp3");
        // addException makes setDataSource on that path throw IOException, so the choice falls
        // back to the toast and leaves position 1 and its ringtone in place.
        ShadowMediaPlayer.addException(DataSource.toDataSource(phone, Uri.parse("/sdcard/Music/gone.mp3")), new IOException("gone"));
        phone.findViewById(R.id.lin_mp3three).performClick();
        assertEquals("Select an MP3 from gallery", ShadowToast.getTextOfLatestToast());
        assertTrue(checked(phone, R.id.chk_mp3_two));
        assertEquals(1, SharePreferenceFile.getMP3pos(phone));
        assertTrue(player(phone, "ringtone").isLooping());

        phone.findViewById(R.id.lin_mp3_from_gallery).performClick();
        // Without the storage permission, the gallery row requests it with code 1.
        assertEquals(1, shadowOf(phone).getLastRequestedPermission().requestCode);
        phone.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Sorry you don't have permission to access media files!", ShadowToast.getTextOfLatestToast());
        // Robolectric records the permission request itself as a started activity; the null after
        // it shows that a denial starts nothing further.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(phone).getNextStartedActivity().getAction());
        assertNull(shadowOf(phone).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Once the permission is granted, the same tap opens SelectMp3.
        phone.findViewById(R.id.lin_mp3_from_gallery).performClick();
        assertEquals(SelectMp3.class.getName(), shadowOf(phone).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A fake media provider that answers every query with one row whose columns match SelectMp3's
     * projection; it ignores the uri, projection and sort order, and its write methods do nothing.
     */
    public static class AudioFiles extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "title", "_data"});
            cursor.addRow(new Object[]{1, "Morning bell", "/sdcard/Music/morning_bell.mp3"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void pickedAudioFileBecomesTheCustomSound() {
        // Registered under the media authority, which the MediaStore audio uri queried by
        // SelectMp3 uses.
        Robolectric.setupContentProvider(AudioFiles.class, "media");
        ActivityController<LordeNixHandHeld> controller = Robolectric.buildActivity(LordeNixHandHeld.class).setup();
        LordeNixHandHeld phone = controller.get();
        openRow(phone, 1);

        SelectMp3 select = Robolectric.setupActivity(SelectMp3.class);
        ListView files = select.findViewById(R.id.list_mp3);
        // id 1 matches the row's _id; the click saves the row's title and path and finishes the
        // picker.
        files.performItemClick(files.getChildAt(0), 0, 1);
        assertTrue(select.isFinishing());

        // Pausing and resuming lets the phone reread the saved title; the third sound then ticks,
        // saves position 2 and plays the file.
        controller.pause().resume();
        assertEquals("Morning bell", ((TextView) phone.findViewById(R.id.txt_mp3three)).getText().toString());
        phone.findViewById(R.id.lin_mp3three).performClick();
        assertTrue(checked(phone, R.id.chk_mp3_three));
        assertEquals(2, SharePreferenceFile.getMP3pos(phone));
        assertTrue(player(phone, "mp").isPlaying());
    }

    @Test
    public void volumeBarSetsTheStreamsAndTheWatchBar() {
        LordeNixHandHeld phone = startPhone();
        RingMyPhoneWear watch = startWatch();
        openRow(phone, 2);
        assertEquals(R.drawable.no_volume, imageOf(phone.findViewById(R.id.img_volumelow)));

        ((SeekBar) phone.findViewById(R.id.seekbar_volume)).setProgress(6);
        // Moving the phone bar to 6 sets both the music and ring streams and reaches the watch
        // bar.
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_RING));
        SeekBar watchBar = watch.findViewById(R.id.seekbar_wear);
        waitFor(() -> watchBar.getProgress() == 6);
    }

    @Test
    public void themeChoiceRebuildsTheListInThatTheme() {
        LordeNixHandHeld phone = startPhone();
        ListView list = phone.findViewById(R.id.list_view);
        openRow(phone, 3);
        // deepocean saves theme 1 and rebuilds the list in place, with blue row images and a blue
        // divider.
        phone.findViewById(R.id.img_deepocean).performClick();
        idleFor(1000);
        assertEquals(1, SharePreferenceFile.getAppTheme(phone));
        assertEquals(R.drawable.blue_row_watch, ((Painting) list.getAdapter().getItem(0)).getImageId());
        assertEquals(phone.getResources().getColor(R.color.blue_seperator), dividerOf(phone));

        openRow(phone, 3);
        // Reopened, the theme pane marks deepocean as selected; thundersky then saves 0 and brings
        // back the gray images and divider.
        assertEquals(R.drawable.blue_theme_selected, imageOf(phone.findViewById(R.id.img_deepocean)));
        phone.findViewById(R.id.img_thundersky).performClick();
        idleFor(1000);
        assertEquals(0, SharePreferenceFile.getAppTheme(phone));
        assertEquals(R.drawable.gray_row_watch, ((Painting) list.getAdapter().getItem(0)).getImageId());
        assertEquals(phone.getResources().getColor(R.color.grey_seperator), dividerOf(phone));
    }

    @Test
    public void volumeKeyShowsAndSendsTheMusicVolume() {
        LordeNixHandHeld phone = startPhone();
        RingMyPhoneWear watch = startWatch();
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        // dispatchKeyEvent returning true means the phone handled the key; music goes from 4 to 5,
        // and the phone bar and watch bar follow.
        assertTrue(phone.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(5, ((SeekBar) phone.findViewById(R.id.seekbar_volume)).getProgress());
        SeekBar watchBar = watch.findViewById(R.id.seekbar_wear);
        waitFor(() -> watchBar.getProgress() == 5);
    }

    @Test
    public void backFoldsAnOpenPaneThenStopsTheRingtoneAndFinishes() {
        LordeNixHandHeld phone = startPhone();
        UnfoldableView unfoldable = phone.findViewById(R.id.unfoldable_view);
        openRow(phone, 1);
        assertTrue(unfoldable.isUnfolded());
        // With a pane open, back only folds it, and the activity keeps running.
        phone.onBackPressed();
        idleFor(1000);
        assertFalse(unfoldable.isUnfolded());
        assertFalse(phone.isFinishing());

        phone.volumeDataFromWear(100, "ringer_data");
        idleFor(100);
        assertTrue(player(phone, "ringtone").isPlaying());
        // With the pane folded and the ringtone playing, back stops the ringtone and finishes.
        phone.onBackPressed();
        assertFalse(player(phone, "ringtone").isPlaying());
        assertTrue(phone.isFinishing());
    }

    @Test
    public void paintingsFollowTheSavedTheme() {
        // With no theme saved, row 3 has location "3" and the gray theme images.
        Painting[] gray = Painting.getAllPaintings(RuntimeEnvironment.getApplication().getResources(), RuntimeEnvironment.getApplication());
        assertEquals("3", gray[3].getLocation());
        assertEquals(R.drawable.gray_row_theme, gray[3].getImageId());
        assertEquals(R.drawable.gray_row_theme_bg, gray[3].getBackgroundId());

        // Saving theme 1 switches the same row to the blue images.
        SharePreferenceFile.setAppTheme(RuntimeEnvironment.getApplication(), 1);
        Painting[] blue = Painting.getAllPaintings(RuntimeEnvironment.getApplication().getResources(), RuntimeEnvironment.getApplication());
        assertEquals(R.drawable.blue_row_theme, blue[3].getImageId());
        assertEquals(R.drawable.blue_row_theme_bg, blue[3].getBackgroundId());
    }

    @Test
    public void savedSoundPositionPicksTheTickAndRingtone() {
        // Each pair is a saved position and the box expected to be ticked, where 0 means none;
        // position 7 ticks nothing.
        int[][] cases = {{-1, R.id.chk_mp3_one}, {1, R.id.chk_mp3_two}, {2, R.id.chk_mp3_three}, {7, 0}};
        // A custom path is saved so that position 2 has a file to play.
        SharePreferenceFile.setMP3Path(RuntimeEnvironment.getApplication(), "/sdcard/Music/morning_bell.mp3");
        for (int[] c : cases) {
            SharePreferenceFile.setMP3pos(RuntimeEnvironment.getApplication(), c[0]);
            LordeNixHandHeld phone = startPhone();
            for (int box : new int[]{R.id.chk_mp3_one, R.id.chk_mp3_two, R.id.chk_mp3_three}) {
                assertEquals("position " + c[0], box == c[1], checked(phone, box));
            }
            // A ringtone player is expected exactly when some box is ticked, so position 7 leaves
            // it null.
            assertEquals("position " + c[0], c[1] != 0, player(phone, "ringtone") != null);
        }
    }
}
