/*
 * Runs the phone side of a ring-my-phone link with a wearable: a foldable list whose rows unfold
 * into panels for wearable status, ringtone choice, volume and theme, plus a full-screen ringer
 * overlay. Commands arrive two ways, through the launch intent read in onCreate and through
 * volumeDataFromWear, and both use the same path strings and the values 100 (start ringing) and
 * 101 (stop). Outgoing values, which are volume levels and ringer-stop counters, go to the
 * wearable as one int data item through sendNotification on the shared GoogleApiClient. Two
 * MediaPlayers are shared across methods: ringtone loops during a ring and mp plays a one-shot
 * preview. Both are released before being replaced on each selection, and both are released in
 * onDestroy. Theme and sound choices live in SharePreferenceFile and are read again each time a
 * view is styled.
 */
package com.lordenix.app.ringmyphone;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alexvasilkov.android.commons.utils.Views;
import com.alexvasilkov.foldablelayout.UnfoldableView;
import com.alexvasilkov.foldablelayout.shading.GlanceFoldShading;
import com.bumptech.glide.Glide;
import com.crittercism.app.Crittercism;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.lordenix.app.AnimatedCheckBox.AnimCheckBox;
import com.lordenix.app.R;
import com.lordenix.app.interfaces.DataLayerListenerCallback;
import com.lordenix.app.items.Painting;
import com.lordenix.app.items.PaintingsAdapter;
import com.lordenix.app.utils.SharePreferenceFile;
import com.lordenix.app.utils.Utils;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as both the screen and the DataLayerListenerCallback, so wearable commands and taps change
 * the same players, overlay and seek bar.
 */
public class LordeNixHandHeld extends BaseActivity  implements DataLayerListenerCallback {
    private GoogleApiClient client;
    /**
     * Upper bound in milliseconds on how long the worker thread in retrieveDeviceNode waits in
     * blockingConnect before it asks for connected nodes.
     */
    private static final long CONNECTION_TIME_OUT_MS = 4000;
    private static final String TAG = "PhoneActivity";
    private UnfoldableView mUnfoldableView;
    private View mListTouchInterceptor;
    private View mDetailsLayout;
    private Activity mActivity;
    private LinearLayout lin_mp3one, lin_mp3two,lin_mp3_from_gallery, lin_mp3three, lin_mp3settings, lin_mp3four;
    private RelativeLayout rel_themeselection;
    private TextView txt_mp3bg, txt_mp3one, txt_mp3two, txt_mp3three, txt_themename1, txt_themename2, txt_volume, themes_text;

    private RelativeLayout lin_weardetails_txt;
    private ImageView img_infoicon,img_volumelow,img_volumehigh,img_ringerbg, phone, bell;

    private TextView details_text, details_text1;

    private ImageView img_deepocean, img_thundersky,img_opengallery;
    private AnimCheckBox chk_mp3_one,chk_mp3_two,chk_mp3_three;
    ListView listView;
    RelativeLayout lin_volcontrol,lin_ringerscreen;
    private ImageView image;
    Drawable thumb;
    /**
     * Looping player that sounds while the ringer overlay is shown; rebuilt by the set*Mp3 methods
     * and paused and rewound, not released, when ringing stops.
     */
    private MediaPlayer ringtone;
    /**
     * One-shot preview played when the user picks a sound; null until the first pick.
     */
    private MediaPlayer mp;
    Typeface roboto_font;
    private Window wind;
    private SeekBar volumeSeekbar = null;
    private AudioManager audioManager = null;
    /**
     * Path string a wearable command carries when its int is a volume index for the music and ring
     * streams.
     */
    public static String VOLUME_DATAFROM_WEAR = "volume_data";
    /**
     * Path string for ringer commands; the int paired with it is RINGER_DATA1 to start ringing or
     * RINGER_DATA2 to stop.
     */
    public static String START_RINGER_DATAFROM_WEAR = "ringer_data";
    public static int RINGER_DATA1=100;
    public static int RINGER_DATA2=101;
    /**
     * Filled in onCreate from the "volumedata" extra, falling back to the current music volume
     * when the extra is absent.
     */
    private int volume_data=-1;
    private String ringer_path="";
    /**
     * Package-visible static status, set to "active" in onStart and "stopped" in onStop, so it
     * outlives a single activity instance.
     */
    static String RingMyPhoneMain_isactive = "no";
    /**
     * Static counter, starting at 101, that moves up by one on every ring start or stop; stop
     * events send its value before incrementing, so consecutive stops send 101, 102 and so on.
     */
    public static int RINGER_STOP=101;
    private RelativeLayout lin_wear_ringer,lin_wear_options;
    RotateAnimation rotate;
    Intent myIntent;
    int version;
    Banner startAppBanner;
    /**
     * Indexed by the saved MP3 position: 0 selects ring_a and 1 selects ring_b; position 2 uses
     * the saved file path instead of this array.
     */
    int[] sounds={R.raw.ring_a,R.raw.ring_b};
    AnimationDrawable rippleAnim;
    /**
     * Acquired in onPause when the ringer overlay is not showing, and released in onResume or
     * onStop if it is still held.
     */
    private PowerManager.WakeLock wakelock;

    @Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      StartAppSDK.init(this, Utils.STARTAPP_ACCOUNT_ID, Utils.STARTAPP_APP_ID, false);
      setContentView(R.layout.activity_unfoldable_details);
      Crittercism.initialize(getApplicationContext(), Utils.CRITTERCISM_ID);
      mActivity=this;
      version= Build.VERSION.SDK_INT;

      // These three window flags let the activity appear over the lock screen, dismiss the
      // keyguard and turn the display on when it is launched, so a ring command can be seen on a
      // locked phone.
      wind= this.getWindow();
      wind.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
      wind.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
      wind.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

      roboto_font = Typeface.createFromAsset(getAssets(), "fonts/roboto_light.ttf");
      audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

      mListTouchInterceptor = Views.find(this, R.id.touch_interceptor_view);
      // Starting state for a folded list: the interceptor takes no taps and the details panel
      // stays hidden until an unfold begins.
      mListTouchInterceptor.setClickable(false);

      mDetailsLayout = Views.find(this, R.id.details_layout);
      mDetailsLayout.setVisibility(View.INVISIBLE);

      mUnfoldableView = Views.find(this, R.id.unfoldable_view);
      lin_volcontrol = Views.find(this, R.id.lin_volcontrol);
      lin_mp3settings = Views.find(this, R.id.lin_mp3settings);
      rel_themeselection = Views.find(this, R.id.rel_themeselection);

      volumeSeekbar = findViewById(R.id.seekbar_volume);
      lin_wear_options=findViewById(R.id.lin_wear_options);
      lin_wear_ringer=findViewById(R.id.lin_wear_ringer);
      lin_weardetails_txt=findViewById(R.id.lin_weardetails_txt);
      lin_ringerscreen=findViewById(R.id.lin_weardetails_txt);

      lin_mp3one=findViewById(R.id.lin_mp3one);
      lin_mp3two=findViewById(R.id.lin_mp3two);
      lin_mp3three=findViewById(R.id.lin_mp3three);
      lin_mp3_from_gallery=findViewById(R.id.lin_mp3_from_gallery);

      img_infoicon=findViewById(R.id.img_infoicon);
      img_volumelow=findViewById(R.id.img_volumelow);
      img_volumehigh=findViewById(R.id.img_volumehigh);
      img_ringerbg=findViewById(R.id.img_ringerbg);
      phone = findViewById(R.id.phone);
      bell = findViewById(R.id.bell);
      txt_mp3three=findViewById(R.id.txt_mp3three);

      details_text1 = findViewById(R.id.details_text1);
      details_text = findViewById(R.id.details_text);
      chk_mp3_one=findViewById(R.id.chk_mp3_one);
      chk_mp3_two=findViewById(R.id.chk_mp3_two);
      chk_mp3_three=findViewById(R.id.chk_mp3_three);


      listView = Views.find(this, R.id.list_view);
      // A fresh adapter is set here and again in onFoldingBack, so each fold back rebuilds the
      // rows with the current theme.
      listView.setAdapter(new PaintingsAdapter(this));


      // Applies the divider colour for the saved theme before the list is first shown.
      setDivideColor();

      Bitmap glance = BitmapFactory.decodeResource(getResources(),
              R.drawable.unfold_glance);
      // Shades the folding pages with the unfold_glance bitmap while they animate.
      mUnfoldableView.setFoldShading(new GlanceFoldShading(glance));

      mUnfoldableView.setOnFoldingListener(new UnfoldableView.SimpleFoldingListener() {

          @Override
          public void onUnfolding(UnfoldableView unfoldableView) {

              // While the unfold animation runs, the interceptor becomes clickable and the details
              // panel becomes visible so the animation has content to show.
              mListTouchInterceptor.setClickable(true);
              mDetailsLayout.setVisibility(View.VISIBLE);
              Log.v("Fold", "folded-- UNfold");
          }

          @Override
          public void onUnfolded(UnfoldableView unfoldableView) {
              // Once fully unfolded, the interceptor stops taking taps so the details panel can be
              // used.
              mListTouchInterceptor.setClickable(false);
          }

          @Override
          public void onFoldingBack(UnfoldableView unfoldableView) {
              // Rebuilding the adapter, redrawing the checkboxes and resetting the divider colour
              // makes a theme picked in the details panel appear in the list.
              listView.setAdapter(new PaintingsAdapter(mActivity));
              chk_mp3_one.invalidate();
              chk_mp3_two.invalidate();
              chk_mp3_three.invalidate();
              setDivideColor();

              // Only the most recently created banner is hidden, because startAppBanner holds just
              // the last one that openDetails made.
              hideBannerAds();
              mListTouchInterceptor.setClickable(true);
              // A preview still playing when the panel closes is paused and rewound, so the next
              // start plays from the beginning.
              if (mp!=null && mp.isPlaying()) {
                  mp.pause();
                  mp.seekTo(0);

              }
          }

          @Override
          public void onFoldedBack(UnfoldableView unfoldableView) {
              mListTouchInterceptor.setClickable(false);
              // The details panel is hidden again only after the fold-back animation ends,
              // matching the starting state set in onCreate.
              mDetailsLayout.setVisibility(View.INVISIBLE);

              Log.v("Fold", "folded-- Fold");
          }
      });
      // The client's callbacks keep the wearable status panel current: a connection clears the
      // description and shows a connected icon, and a failure shows the off text and a
      // disconnected icon.
      client = new GoogleApiClient.Builder(this)
              .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                  @Override
                  public void onConnected(Bundle connectionHint) {
                      Log.d(TAG, "onConnected: " + connectionHint);
                      details_text1.setText(getResources().getString(R.string.wear_connection_on));

                      details_text.setText("");
                      // Theme values -1 (never saved) and 0 both select the gray icon set; any
                      // other value selects the blue set. The same test is used throughout this
                      // class.
                      if (SharePreferenceFile.getAppTheme(mActivity) == -1 || SharePreferenceFile.getAppTheme(mActivity) == 0) {
                          img_infoicon.setImageResource(R.drawable.gray_connected);
                      } else{
                          img_infoicon.setImageResource(R.drawable.blue_connected);
                      }
                  }
                  @Override
                  public void onConnectionSuspended(int cause) {
                      Log.d(TAG, "onConnectionSuspended: " + cause);
                  }
              })
              .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                  @Override
                  public void onConnectionFailed(ConnectionResult result) {
                      Log.d(TAG, "onConnectionFailed: " + result);
                      details_text1.setText(getResources().getString(R.string.wear_connection_off));
                      details_text.setText(getResources().getString(R.string.wear_connection_off_desc));
                      if (SharePreferenceFile.getAppTheme(mActivity) == -1 || SharePreferenceFile.getAppTheme(mActivity) == 0) {
                          img_infoicon.setImageResource(R.drawable.gray_disconnected);
                      } else{
                          img_infoicon.setImageResource(R.drawable.blue_disconnected);
                      }
                  }
              })
              .addApi(Wearable.API)
              .build();
      // connect() returns at once; the result reaches the callbacks above later.
      client.connect();

      //Gets the value of mp3 checkboxes
      try {
          // Stored position -1 means no sound has been chosen yet, and it is treated like position
          // 0, so a first launch rings with ring_a.
          if (SharePreferenceFile.getMP3pos(mActivity) == -1) {
              chk_mp3_one.setChecked(true);
              chk_mp3_two.setChecked(false);
              chk_mp3_three.setChecked(false);
              ringtone = MediaPlayer.create(this, sounds[0]);
          } else if(SharePreferenceFile.getMP3pos(mActivity) == 0){
              chk_mp3_one.setChecked(true);
              chk_mp3_two.setChecked(false);
              chk_mp3_three.setChecked(false);
              ringtone = MediaPlayer.create(this,sounds[SharePreferenceFile.getMP3pos(mActivity)]);
          } else if(SharePreferenceFile.getMP3pos(mActivity) == 1){
              chk_mp3_one.setChecked(false);
              chk_mp3_two.setChecked(true);
              chk_mp3_three.setChecked(false);
              ringtone = MediaPlayer.create(this,sounds[SharePreferenceFile.getMP3pos(mActivity)]);
          }else if(SharePreferenceFile.getMP3pos(mActivity)==2){
              chk_mp3_one.setChecked(false);
              chk_mp3_two.setChecked(false);
              chk_mp3_three.setChecked(true);
              // Position 2 plays the custom file, parsing the saved path as a URI.
              ringtone = MediaPlayer.create(this,Uri.parse(SharePreferenceFile.getMP3Path(mActivity)));
          }else{
              chk_mp3_one.setChecked(false);
              chk_mp3_two.setChecked(false);
              chk_mp3_three.setChecked(false);
          }
          // Looping makes the ringer repeat until a stop command, a tap on the overlay, a pause or
          // back pauses it.
          ringtone.setLooping(true);

      }catch (Exception ex){
          ex.printStackTrace();
      }

      // sendNotification drops the value unless the client is connected by then, so the 6000 ms
      // delay gives the connect() started above time to finish.
      new Handler().postDelayed(new Runnable() {
          public void run() {
              // Sends the current music volume to the wearable after a delay
              sendNotification(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
              Log.e(TAG, "SENDINGGGGGGGG!!!!!!!!!!!!!!!!");

          }
      },6000);

      Utils.getInstance().mData=this;
      myIntent= getIntent(); // gets the previously created intent
      // When the launch intent has no "volumedata" extra, the current music volume is used. A ring
      // start arrives as "ringer" = START_RINGER_DATAFROM_WEAR with "volumedata" = 100.
      volume_data=  myIntent.getIntExtra("volumedata",audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
      // May be null when the activity is launched without this extra; every test below calls
      // equals on the constant, so a null path matches none of them and nothing happens.
      ringer_path=myIntent.getStringExtra("ringer");

      // Start command: show the overlay with the theme's background, start the bell and ripple
      // animations, and play the ringtone from the beginning.
      if(START_RINGER_DATAFROM_WEAR.equals(ringer_path) && volume_data==RINGER_DATA1){
          lin_wear_ringer.setVisibility(View.VISIBLE);
          if(SharePreferenceFile.getAppTheme(mActivity)==-1 || SharePreferenceFile.getAppTheme(mActivity)==0) {
              img_ringerbg.setImageResource(R.drawable.ringer_bg);
              Log.v("sharedpref", "Pref val--gray bg");
          }else{
              img_ringerbg.setImageResource(R.drawable.splash_bg);
              Log.v("sharedpref", "Pref val--splash");
          }

          startCounter();
          // Pausing and seeking to 0 before starting makes a repeated start command restart the
          // ringtone rather than continue it. If ringtone is null, nothing plays and only the
          // overlay appears.
          if (ringtone != null && ringtone.isPlaying()) {
              ringtone.pause();
              ringtone.seekTo(0);
              Log.v("sound stopping1", "sound 1 OnCreate");
          }

          if (ringtone != null && !ringtone.isPlaying()) {
              ringtone.start();
              Log.v("sound start1", "sound 1 OnCreate");
          }
      }
      else if(START_RINGER_DATAFROM_WEAR.equals(ringer_path) && volume_data==RINGER_DATA2){
          // Stop command from the launch intent: hide the overlay and rewind the ringtone so the
          // next start begins at 0.
          lin_wear_ringer.setVisibility(View.GONE);
          if (ringtone != null && ringtone.isPlaying()) {
              ringtone.pause();
              ringtone.seekTo(0);
          }

      }else if( VOLUME_DATAFROM_WEAR.equals(ringer_path)){
          // The same index is written to both the music and ring streams, and the seek bar is
          // moved to match.
          audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume_data, 0);
          audioManager.setStreamVolume(AudioManager.STREAM_RING, volume_data, 0);
          volumeSeekbar.setProgress(volume_data);

      }

      lin_wear_ringer.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {


              // Tapping the overlay stops the ring on the phone and reports it, sending the
              // current RINGER_STOP and then incrementing it, for example 101 on the first tap and
              // 102 on the next.
              lin_wear_ringer.setVisibility(View.GONE);
              if (ringtone != null && ringtone.isPlaying()) {
                  Log.v("ringerstopval-", "Stoppeddfdfd----");
                  ringtone.pause();
                  ringtone.seekTo(0);
              }

              sendNotification(RINGER_STOP++);
              Log.v("ringerstopval-","ringerstopval 2-- "+RINGER_STOP);
          }
      });

      // Each sound can be chosen by tapping its row or its checkbox; both routes call the same
      // setter, so the persisted position and players stay in step.
      lin_mp3one.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              setFirstMp3();

          }
      });

      lin_mp3two.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              setSecondMp3();

          }
      });
      lin_mp3three.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              setThirdMp3();

          }
      });

      chk_mp3_one.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              setFirstMp3();

          }
      });
      chk_mp3_two.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              setSecondMp3();

          }
      });
      chk_mp3_three.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              setThirdMp3();
          }
      });

  }

    /**
     * Selecting a sound saves its position, rebuilds the looping ringtone and plays a one-shot
     * preview through mp. The previous players are released before they are replaced. sounds[0]
     * and R.raw.ring_a name the same clip.
     */
    public void setFirstMp3(){
        chk_mp3_one.setChecked(true);
        chk_mp3_two.setChecked(false);
        chk_mp3_three.setChecked(false);
        // Position 0 is saved before the players are rebuilt, so onCreate restores this choice on
        // the next launch.
        SharePreferenceFile.setMP3pos(mActivity,0);
        if (ringtone != null) {
            ringtone.release();
        }
        // The ringtone is prepared here but not started; it only plays when a ring command
        // arrives.
        ringtone = MediaPlayer.create(mActivity, sounds[0]);
        ringtone.setLooping(true);
        if (mp != null) {
            mp.release();
        }

        mp = MediaPlayer.create(this, R.raw.ring_a);
        mp.start();
    }

    /**
     * Mirrors setFirstMp3 for position 1: sounds[1] becomes the looping ringtone and ring_b plays
     * once as a preview, with each old player released before it is replaced.
     */
    public void setSecondMp3(){
        chk_mp3_one.setChecked(false);
        chk_mp3_two.setChecked(true);
        chk_mp3_three.setChecked(false);
        SharePreferenceFile.setMP3pos(mActivity,1);
        if (ringtone != null) {
            ringtone.release();
        }
        ringtone = MediaPlayer.create(mActivity, sounds[1]);
        ringtone.setLooping(true);
        if (mp != null) {
            mp.release();
        }
        mp = MediaPlayer.create(this, R.raw.ring_b);
        mp.start();
    }
    /**
     * The custom slot works only after a file path has been saved; with an empty path the user is
     * asked to pick an MP3 instead. Both players are created from the saved URI. The ringtone is
     * opened before the choice changes, so a file that cannot be opened keeps the old choice and
     * asks for another MP3.
     */
    public void setThirdMp3(){
        if(!SharePreferenceFile.getMP3Path(mActivity).equals("")) {
            try {
                // Only this looping player is built before any state changes; if building it
                // throws, the catch below runs and the saved position and checkboxes stay as they
                // were.
                MediaPlayer custom = MediaPlayer.create(this, Uri.parse(SharePreferenceFile.getMP3Path(mActivity)));
                custom.setLooping(true);
                chk_mp3_one.setChecked(false);
                chk_mp3_two.setChecked(false);
                chk_mp3_three.setChecked(true);
                SharePreferenceFile.setMP3pos(mActivity, 2);
                if (ringtone != null) {
                    ringtone.release();
                }
                ringtone = custom;
                if (mp != null) {
                    mp.release();
                }
                // The preview is a second player opened from the same URI, so stopping the preview
                // leaves the ringtone's position untouched.
                mp = MediaPlayer.create(this, Uri.parse(SharePreferenceFile.getMP3Path(mActivity)));
                mp.start();
            }catch (Exception ex){
                Toast.makeText(mActivity,"Select an MP3 from gallery",Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(mActivity,"Select an MP3 from gallery",Toast.LENGTH_SHORT).show();

        }
    }
  @Override public void onBackPressed() {
      // If the details view is opened, then we go back to the list view first,
      // otherwise we finish activity
      if (mUnfoldableView != null &&
              (mUnfoldableView.isUnfolded() || mUnfoldableView.isUnfolding())) {
          mUnfoldableView.foldBack();
      } else
      {
          // When the list is already folded, back stops and rewinds a sounding ringtone before
          // finishing; the players themselves are released in onDestroy.
          if (ringtone != null && ringtone.isPlaying()) {
              ringtone.pause();
              ringtone.seekTo(0);
          }
          finish();
      }
  }

  /**
   * Fills the shared details panel for the tapped row and then unfolds it. getLocation "0" shows
   * wearable status, "1" the MP3 choice, "2" volume, and any other value the theme picker. Every
   * branch sets the visibility of each panel, so nothing left over from the previous row stays
   * visible.
   */
  public void openDetails(View coverView, Painting painting) {
      Log.v("test", "ffff--- openDetails");
      image = Views.find(mDetailsLayout, R.id.details_image);
      txt_mp3bg = Views.find(mDetailsLayout, R.id.txt_mp3bg);
      txt_mp3two= Views.find(mDetailsLayout, R.id.txt_mp3two);
      txt_mp3one = Views.find(mDetailsLayout, R.id.txt_mp3one);
      themes_text = Views.find(mDetailsLayout, R.id.themes_text);
      txt_themename1 = Views.find(mDetailsLayout, R.id.txt_themename1);
      txt_themename2 = Views.find(mDetailsLayout, R.id.txt_themename2);
      txt_volume = Views.find(mDetailsLayout, R.id.txt_volume);

      img_deepocean = Views.find(mDetailsLayout, R.id.img_deepocean);
      img_thundersky = Views.find(mDetailsLayout, R.id.img_thundersky);
      img_opengallery= Views.find(mDetailsLayout, R.id.img_opengallery);
      // The checkboxes are looked up again from the activity each time the details open.
      chk_mp3_one=findViewById(R.id.chk_mp3_one);
      chk_mp3_two=findViewById(R.id.chk_mp3_two);
      chk_mp3_three=findViewById(R.id.chk_mp3_three);

      details_text.setTypeface(roboto_font);
      details_text1.setTypeface(roboto_font);
      txt_volume.setTypeface(roboto_font);
      txt_mp3bg.setTypeface(roboto_font);
      txt_mp3two.setTypeface(roboto_font);
      txt_mp3one.setTypeface(roboto_font);
      txt_mp3three.setTypeface(roboto_font);
      themes_text.setTypeface(roboto_font);
      txt_themename1.setTypeface(roboto_font);
      txt_themename2.setTypeface(roboto_font);

      // Wearable status panel: the node check refreshes the connected or disconnected text and
      // icon, and the other panels are hidden.
      if (painting.getLocation().equals("0")) {
          Glide.with(this)
                  .load(painting.getBackgroundId()).dontTransform().dontAnimate()
                  .into(image);
          checkIfWearableConnected();
          lin_volcontrol.setVisibility(View.GONE);
          lin_mp3settings.setVisibility(View.GONE);
          themes_text.setVisibility(View.GONE);
          rel_themeselection.setVisibility(View.GONE);
          img_infoicon.setVisibility(View.VISIBLE);
          lin_weardetails_txt.setVisibility(View.VISIBLE);

          txt_volume.setVisibility(View.GONE);

          // Each opening of this row adds a new banner to second_layout, centred at the bottom,
          // and keeps only the newest one in startAppBanner.
          startAppBanner = new Banner(this);
          RelativeLayout mainLayout1 = findViewById(R.id.second_layout);
          RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
          bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
          bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
          mainLayout1.addView(startAppBanner, bannerParameters);

      }else if (painting.getLocation().equals("1")) {
          painting.getImageId();
          Glide.with(this)
                  .load(painting.getBackgroundId()).dontTransform().dontAnimate()
                  .into(image);
          // An empty saved title shows the placeholder "Custom MP3"; onResume uses "Custom" for
          // the same case.
          if(SharePreferenceFile.getMP3Title(mActivity).equals("")){
              txt_mp3three.setText("Custom MP3");
          }else{
              txt_mp3three.setText(SharePreferenceFile.getMP3Title(mActivity));
          }

          if(SharePreferenceFile.getAppTheme(mActivity)==-1 || SharePreferenceFile.getAppTheme(mActivity)==0) {
              img_opengallery.setImageResource(R.drawable.gallery);
          }else{
              img_opengallery.setImageResource(R.drawable.gallery_blue);

          }
          lin_mp3settings.setVisibility(View.VISIBLE);
          lin_volcontrol.setVisibility(View.GONE);
          img_infoicon.setVisibility(View.GONE);
          lin_weardetails_txt.setVisibility(View.GONE);
          themes_text.setVisibility(View.GONE);
          rel_themeselection.setVisibility(View.GONE);
          txt_volume.setVisibility(View.GONE);
          lin_mp3_from_gallery.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {

                  // From API 23 (M), READ_EXTERNAL_STORAGE must be granted at runtime. Request
                  // code 1 is matched in onRequestPermissionsResult, which opens SelectMp3 once
                  // the permission is granted. Below M the permission comes with installation, so
                  // SelectMp3 opens directly.
                  if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                      if(ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)
                              != PackageManager.PERMISSION_GRANTED){
                          ActivityCompat.requestPermissions(mActivity,new String[]
                                  {Manifest.permission.READ_EXTERNAL_STORAGE},1);

                      }else {
                          startActivity(new Intent(LordeNixHandHeld.this, SelectMp3.class));
                      }
                  }else{
                      startActivity(new Intent(LordeNixHandHeld.this, SelectMp3.class));
                  }
              }
          });

      } else if (painting.getLocation().equals("2")) {
          painting.getImageId();
          Glide.with(this)
                  .load(painting.getBackgroundId()).dontTransform().dontAnimate()
                  .into(image);
          // Volume panel: the low and high icons and the seek bar thumb follow the theme, and the
          // other panels are hidden.
          lin_volcontrol.setVisibility(View.VISIBLE);
          txt_volume.setVisibility(View.VISIBLE);
          lin_mp3settings.setVisibility(View.GONE);
          img_infoicon.setVisibility(View.GONE);
          lin_weardetails_txt.setVisibility(View.GONE);
          themes_text.setVisibility(View.GONE);
          rel_themeselection.setVisibility(View.GONE);
          if(SharePreferenceFile.getAppTheme(mActivity)==-1 || SharePreferenceFile.getAppTheme(mActivity)==0) {
              img_volumelow.setImageResource(R.drawable.no_volume);
              img_volumehigh.setImageResource(R.drawable.full_volume);

              // From Lollipop the thumb is loaded with ContextCompat.getDrawable; older devices
              // use Resources.getDrawable.
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                  thumb = ContextCompat.getDrawable(mActivity, R.drawable.volume_thumb);
              } else {
                  thumb = getResources().getDrawable(R.drawable.volume_thumb);
              }
              volumeSeekbar.setThumb(thumb);
          }else{
              img_volumelow.setImageResource(R.drawable.blue_no_volume);
              img_volumehigh.setImageResource(R.drawable.blue_full_volume);
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                  thumb = ContextCompat.getDrawable(mActivity, R.drawable.blue_volume_thumb);
              } else {
                  thumb = getResources().getDrawable(R.drawable.blue_volume_thumb);
              }
              volumeSeekbar.setThumb(thumb);

          }

          try {
              // The seek bar range is 0 up to the music stream's maximum index, and it starts at
              // the current music volume. The listener is installed only here, so seek bar changes
              // reach the streams and the wearable only after this panel has been opened once.
              volumeSeekbar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
              volumeSeekbar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
              volumeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                  @Override
                  public void onStopTrackingTouch(SeekBar arg0) {
                  }

                  @Override
                  public void onStartTrackingTouch(SeekBar arg0) {
                  }

                  @Override
                  public void onProgressChanged(SeekBar arg0, final int value,
                                                boolean arg2) {

                      // Every progress change, from a drag or from setProgress elsewhere in this
                      // class, writes the index to both streams and sends it to the wearable.
                      audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0);
                      audioManager.setStreamVolume(AudioManager.STREAM_RING, value, 0);
                      sendNotification(value);
                  }
              });
          } catch (Exception ex) {

          }
      }else {
          Glide.with(this)
                  .load(painting.getBackgroundId()).dontTransform().dontAnimate()
                  .into(image);
          lin_volcontrol.setVisibility(View.GONE);
          lin_mp3settings.setVisibility(View.GONE);
          img_infoicon.setVisibility(View.GONE);

          lin_weardetails_txt.setVisibility(View.GONE);

          txt_volume.setVisibility(View.GONE);
          themes_text.setVisibility(View.VISIBLE);
          rel_themeselection.setVisibility(View.VISIBLE);
          // The current theme's tile is shown as selected: theme 1 highlights deep ocean, and -1
          // or 0 highlights thunder sky.
          if (SharePreferenceFile.getAppTheme(mActivity) == -1 || SharePreferenceFile.getAppTheme(mActivity) == 0) {
              img_deepocean.setImageResource(R.drawable.blue_theme);
              img_thundersky.setImageResource(R.drawable.gray_theme_selected);
          } else{
              img_deepocean.setImageResource(R.drawable.blue_theme_selected);
              img_thundersky.setImageResource(R.drawable.gray_theme);
          }
          img_deepocean.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  img_deepocean.setImageResource(R.drawable.blue_theme_selected);
                  img_thundersky.setImageResource(R.drawable.gray_theme);
                  // Saving theme 1 and folding back lets onFoldingBack rebuild the list and
                  // divider in the blue theme.
                  SharePreferenceFile.setAppTheme(mActivity, 1);
                  if (mUnfoldableView != null &&
                          (mUnfoldableView.isUnfolded() || mUnfoldableView.isUnfolding())) {
                      mUnfoldableView.foldBack();
                  }
              }
          });

          img_thundersky.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  img_deepocean.setImageResource(R.drawable.blue_theme);
                  img_thundersky.setImageResource(R.drawable.gray_theme_selected);
                  // Theme 0 is the gray theme, the same branch as an unsaved (-1) theme.
                  SharePreferenceFile.setAppTheme(mActivity, 0);
                  if (mUnfoldableView != null &&
                          (mUnfoldableView.isUnfolded() || mUnfoldableView.isUnfolding())) {
                      mUnfoldableView.foldBack();
                  }
              }
          });

          // The theme panel puts its banner in ad_layout rather than second_layout, with the same
          // bottom-centre placement.
          startAppBanner = new Banner(this);
          RelativeLayout mainLayout1 = findViewById(R.id.ad_layout);
          RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
          bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
          bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
          mainLayout1.addView(startAppBanner, bannerParameters);
      }
    // Starts the unfold animation from the tapped cover view into the details panel, which fires
    // onUnfolding and then onUnfolded.
    mUnfoldableView.unfold(coverView, mDetailsLayout);

  }

  /**
   * Asks for connected wearable nodes off the main thread. retrieveDeviceNode calls back on its
   * worker thread, so each result is posted to the main looper before the views are touched.
   */
  public void checkIfWearableConnected() {
      retrieveDeviceNode(new Callback() {
          @Override
          public void success(final String nodeId) {
              Handler handler = new Handler(Looper.getMainLooper());
              handler.post(new Runnable() {
                  @Override
                  public void run() {
                      details_text1.setText(getResources().getString(R.string.wear_connection_on));
                      details_text.setText("");
                      if (SharePreferenceFile.getAppTheme(mActivity) == -1 || SharePreferenceFile.getAppTheme(mActivity) == 0) {
                          img_infoicon.setImageResource(R.drawable.gray_connected);
                      } else{
                          img_infoicon.setImageResource(R.drawable.blue_connected);
                      }
                  }
              });
              Log.v("NodeId---", "NodeId-" + nodeId);


          }

          @Override
          public void failed(final String message) {
              Log.v("NodeId---", "NodeId-" + message);
              Handler handler = new Handler(Looper.getMainLooper());
              handler.post(new Runnable() {
                  @Override
                  public void run() {
                      details_text1.setText(getResources().getString(R.string.wear_connection_off));
                      details_text.setText(getResources().getString(R.string.wear_connection_off_desc));
                      if (SharePreferenceFile.getAppTheme(mActivity) == -1 || SharePreferenceFile.getAppTheme(mActivity) == 0) {
                          img_infoicon.setImageResource(R.drawable.gray_disconnected);
                      } else{
                          img_infoicon.setImageResource(R.drawable.blue_disconnected);
                      }
                  }
              });

          }
      });


  }

    /**
     * Result of a node lookup: success carries the first connected node's id, and failed carries a
     * message when no node is found.
     */
    private interface Callback {
        void success(String nodeId);
        void failed(String message);
    }

    /**
     * blockingConnect and await both block, so they run on a new thread. Exceptions thrown inside
     * that thread are not caught by the try here, which covers only building the client and
     * starting the thread.
     */
    private void retrieveDeviceNode(final Callback callback) {
        try {
            final GoogleApiClient client = getGoogleApiClient(this);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Waits at most CONNECTION_TIME_OUT_MS (4000 ms) for a connection before the
                    // node query runs.
                    client.blockingConnect(CONNECTION_TIME_OUT_MS, TimeUnit.MILLISECONDS);
                    NodeApi.GetConnectedNodesResult result =
                            Wearable.NodeApi.getConnectedNodes(client).await();
                    List<Node> nodes = result.getNodes();
                    // Only the first node in the list is reported; an empty list leads to
                    // failed("no wearables found").
                    if (nodes.size() > 0) {
                        String nodeId = nodes.get(0).getId();
                        callback.success(nodeId);
                    } else {
                        callback.failed("no wearables found");
                    }
                }
            }).start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the activity's client field, which onCreate has already set, and builds a bare
     * Wearable client only when the field is null. connect() does nothing if the client is already
     * connected or connecting.
     */
    private GoogleApiClient getGoogleApiClient(Context context) {
        if (client == null) {
            client = new GoogleApiClient.Builder(context)
                    .addApi(Wearable.API)
                    .build();
        }
        client.connect();
        return client;
    }


    /**
     * Wraps the int under key "val" in a data item at path "/myapp/myevent" and hands it to the
     * Data Layer without waiting for the result. When the client is not connected, the value is
     * only logged and is not queued for later.
     */
    private void sendNotification(int i) {
        if (client.isConnected()) {
                PutDataMapRequest dataMapRequest = PutDataMapRequest.create("/myapp/myevent");
                dataMapRequest.getDataMap().putInt("val", i);
                PutDataRequest putDataRequest = dataMapRequest.asPutDataRequest();
                Wearable.DataApi.putDataItem(client, putDataRequest);
            Log.e(TAG, "Data sent to wear!!!!!!!!!!!!!!!!---"+i);

        } else {
            Log.e(TAG, "No connection to wearable available!");
        }
    }
    @Override
    public void onPause() {
        // Leaving the screen pauses and rewinds both the ringtone and the preview, so neither
        // keeps sounding in the background.
        if(ringtone!=null) {
            if (ringtone.isPlaying()) {
                ringtone.pause();
                ringtone.seekTo(0);
            }
        }else{
            Log.v("","Ringg nulllll");
        }

        if(mp!=null) {
            if (mp.isPlaying()) {
                mp.pause();
                mp.seekTo(0);
            }
        }
        super.onPause();
        // Reads whether the device is interactive, using isInteractive from API 20 (KITKAT_WATCH)
        // and the older isScreenOn below it.
        boolean isScreenOn=false;
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // API 20
            isScreenOn = pm.isInteractive();
            if(isScreenOn){
                System.out.println("alarm screen ON");
                isScreenOn=false;
            }
        } else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
            // API 19
            isScreenOn = pm.isScreenOn();
            if(isScreenOn){
                System.out.println("alarm screen ON");
                isScreenOn=false;
            }
        }else{
            System.out.println("alarm screen OFF");
            isScreenOn=true;
        }
        // When the ringer overlay is showing, a pause hides it and tells the wearable the ringer
        // stopped. Otherwise a bright, wake-causing wake lock is acquired so the screen comes on;
        // onResume and onStop release it.
        if(!isScreenOn){
            Log.e(TAG, "KeyPad Locked!");
            if(lin_wear_ringer.getVisibility()==View.VISIBLE){
                lin_wear_ringer.setVisibility(View.GONE);
                sendNotification(RINGER_STOP++);
            }else{
                // SCREEN_BRIGHT_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on at full
                // brightness when acquired. A new lock object is created on each such pause, and
                // the field holds only the latest one.
                wakelock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                        PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
                wakelock.acquire();
            }
        }
    }

    /**
     * Wearable commands use the same path strings and values as the launch intent in onCreate. The
     * start and stop branches post their work to the main looper because they change views and
     * players; the volume branch runs on the caller's thread.
     */
    @Override
    public void volumeDataFromWear(final int value,  String path) {
        Log.v("","VAL- "+value);
        Log.v("","VAL- "+path);

        if(START_RINGER_DATAFROM_WEAR.equals(path) && value==RINGER_DATA1){
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {

                    try {
                        // Any preview is stopped first so it does not play over the ringtone.
                        if (mp != null && mp.isPlaying()) {
                            mp.pause();
                            mp.seekTo(0);
                        }

                        if (ringtone != null) {
                            if (ringtone.isPlaying()) {
                                ringtone.pause();
                                ringtone.seekTo(0);
                                Log.v("sound stopped2", "sound 2 volumeDataFromWear");
                            }

                            // After the pause and seek above, the ringtone restarts from 0 even if
                            // it was already ringing.
                            if (!ringtone.isPlaying()) {
                                ringtone.start();
                                Log.v("sound start2", "sound 2 volumeDataFromWear");
                            }
                        }
                        Log.v("sharedpref", "Pref val-- 1" + SharePreferenceFile.getAppTheme(mActivity));

                        // A start also advances RINGER_STOP, so the next stop sends a value that
                        // no earlier stop has sent.
                        RINGER_STOP ++;
                        lin_wear_ringer.setVisibility(View.VISIBLE);
                        Log.v("sharedpref", "Pref val-- 2" + SharePreferenceFile.getAppTheme(mActivity));
                        if (SharePreferenceFile.getAppTheme(mActivity) == -1 || SharePreferenceFile.getAppTheme(mActivity) == 0) {
                            img_ringerbg.setImageResource(R.drawable.ringer_bg);
                            Log.v("sharedpref", "Pref val--gray bg");
                        } else {
                            img_ringerbg.setImageResource(R.drawable.splash_bg);
                            Log.v("sharedpref", "Pref val--splash");

                        }

                        startCounter();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                }
            });
        }
        else if(START_RINGER_DATAFROM_WEAR.equals(path) && value==RINGER_DATA2){
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mp != null && mp.isPlaying()) {
                        mp.pause();
                        mp.seekTo(0);
                    }

                    if (ringtone != null && ringtone.isPlaying()) {
                        ringtone.pause();
                        ringtone.seekTo(0);
                    }
                    // A stop from the wearable advances the counter but sends nothing back, unlike
                    // a tap on the overlay.
                    RINGER_STOP ++;
                    lin_wear_ringer.setVisibility(View.GONE);
                }
            });
        }
        else if( VOLUME_DATAFROM_WEAR.equals(path)){

            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0);
            audioManager.setStreamVolume(AudioManager.STREAM_RING, value, 0);

            // If the volume panel has been opened, this setProgress fires its listener, which
            // writes the index to both streams again and sends it back to the wearable.
            volumeSeekbar.setProgress(value);

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Calls connect() on every start; when the client is already connected or connecting, the
        // call does nothing.
        client.connect();
        RingMyPhoneMain_isactive = "active";

        Log.v("from mobile onstart", "from-- active");
    }

    @Override
    public void onStop() {
        super.onStop();
        RingMyPhoneMain_isactive = "stopped";
        // Releases a wake lock still held from onPause so the screen is not kept on after the
        // activity is hidden.
        if (wakelock != null && wakelock.isHeld()) {
            wakelock.release();
        }
        Log.v("from mobile onstop", "from-- Stopped");
    }

    /**
     * Both volume keys and the back key are handled here, and the method returns true for every
     * key code, so no key reaches the superclass handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        boolean flag = false;
        int value;
        // Volume keys step the music stream here and are consumed, so the system does not step it
        // again. The new level read here is sent to the wearable and shown on the seek bar.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN){
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
            flag = true;
            value = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // The level read after adjusting is the new index; for example, stepping down from 7
            // gives 6, which is shown on the seek bar and sent to the wearable.
            volumeSeekbar.setProgress(value);
            sendNotification(value);
            Log.v("volume","stream music down--"+value);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP){
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
            flag = true;
            value = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            volumeSeekbar.setProgress(value);
            sendNotification(value);
            Log.v("volume","stream music up--"+value);
        }
        else {
            // Back follows the same steps as onBackPressed: fold back an open or opening panel, or
            // otherwise stop the ringtone and finish.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (mUnfoldableView != null &&
                        (mUnfoldableView.isUnfolded() || mUnfoldableView.isUnfolding())) {
                    mUnfoldableView.foldBack();
                } else
                {
                    if (ringtone != null && ringtone.isPlaying()) {
                        ringtone.pause();
                        ringtone.seekTo(0);
                    }
                    finish();
                }
            }
            // Set for every key that is not a volume key, including keys other than back, so they
            // are all reported as handled.
            flag = true;
        }
        return flag;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the foreground drops the wake lock taken in onPause.
        if (wakelock != null && wakelock.isHeld()) {
            wakelock.release();
        }

        // The custom sound's title is read again on each resume, so a title saved while the
        // activity was not in front shows without reopening the panel.
        if(SharePreferenceFile.getMP3Title(mActivity).equals("")){
            txt_mp3three.setText("Custom");
        }else{
            txt_mp3three.setText(SharePreferenceFile.getMP3Title(mActivity));
        }

    }
    /**
     * Both current players are released here; after this they must not be used.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(ringtone!=null) {
            ringtone.release();
        }
        if(mp!=null) {
            mp.release();
        }
    }
    /**
     * Hides only the banner stored last; banners added by earlier openDetails calls stay in their
     * layouts.
     */
    public void hideBannerAds(){
        if(startAppBanner!=null){
            startAppBanner.hideBanner();

        }
    }

    /**
     * Drives the overlay animations: the bell runs R.anim.animator, and phone gets the ripple_anim
     * drawable, which is cast to AnimationDrawable and started. A failed cast or load is only
     * printed, and the ring sound is not affected.
     */
    public void startCounter(){

        try {
            //Starts animation
            Animation mAnimation = AnimationUtils.loadAnimation(this, R.anim.animator);
            bell.startAnimation(mAnimation);
            phone.setImageResource(R.drawable.ripple_anim);
            AnimationDrawable mAnim = (AnimationDrawable) phone.getDrawable();
            mAnim.start();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Draws 1-pixel list dividers in grey for theme -1 or 0 and in blue for any other theme. From
     * Lollipop the colour is read with ContextCompat.getColor; older devices use
     * Resources.getColor.
     */
    public void setDivideColor(){
        if (SharePreferenceFile.getAppTheme(mActivity) == -1 || SharePreferenceFile.getAppTheme(mActivity) == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                listView.setDivider(new ColorDrawable(ContextCompat.getColor(mActivity, R.color.grey_seperator)));
                listView.setDividerHeight(1);
            }
            else{
                listView.setDivider(new ColorDrawable(mActivity.getResources().getColor(R.color.grey_seperator)));
                listView.setDividerHeight(1);
            }

        }else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                listView.setDivider(new ColorDrawable(ContextCompat.getColor(mActivity, R.color.blue_seperator)));
                listView.setDividerHeight(1);
            }
            else{
                listView.setDivider(new ColorDrawable(mActivity.getResources().getColor(R.color.blue_seperator)));
                listView.setDividerHeight(1);
            }
        }
    }


    /**
     * Request code 1 comes from the gallery row in openDetails. An empty grantResults array, for
     * example after a cancelled request, counts as denied and shows the toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    startActivity(new Intent(LordeNixHandHeld.this, SelectMp3.class));
                } else {
                    Toast.makeText(mActivity,"Sorry you don't have permission to access media files!",Toast.LENGTH_SHORT).show();
                }

                return;
            }
        }
    }


}
