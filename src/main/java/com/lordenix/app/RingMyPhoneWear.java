/*
 * Runs a watch screen with a ring toggle button and a volume seek bar, and sends each change to
 * every connected node as a Wearable message. Volume steps go under VOLUME_DATAFROM_WEAR and ring
 * toggles under START_RINGER_DATAFROM_WEAR, each as one int packed by intToBytes. Values coming
 * back arrive as data items and pass through onDataChanged to updateCount, which moves the bar or
 * resets the button. The API client connects two seconds after onCreate, and onConnected then adds
 * the data listener and starts a node check. Node checks run on a worker thread and write
 * phone_node_state, which a tap reads on the main thread one second later.
 */
package com.lordenix.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.wearable.activity.ConfirmationActivity;
import android.support.wearable.activity.WearableActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RingMyPhoneWear extends WearableActivity implements DataApi.DataListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener{

    private ImageButton ringer_btn;
    public static String VOLUME_DATAFROM_WEAR="volume_data";
    private TextView txt_volumepercent;
    private SeekBar seekbar_wear;
    private boolean ringer_idle=true;
    private FrameLayout main;
    String TAG="volumeData";
    /**
     * RINGER_DATA1 is also the threshold in updateCount: incoming values above 100 reset the
     * button, and values of 100 or less set the seek bar.
     */
    public static int RINGER_DATA1=100;
    public static int RINGER_DATA2=101;
    // 1 = a phone node was found, 2 = none found, 0 = not checked yet
    public int phone_node_state=0;
    public static String START_RINGER_DATAFROM_WEAR="ringer_data";
    private GoogleApiClient mGoogleApiClient;
    /**
     * Set by updateCount just before it moves the bar, so onProgressChanged does not send the
     * phone's own value back. It stays true until the user next touches the bar.
     */
    boolean data_from_phone=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so this line cannot move below
        // it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wear_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        txt_volumepercent = findViewById(R.id.txt_volumepercent);
        ringer_btn = findViewById(R.id.ringer_btn);
        seekbar_wear= findViewById(R.id.seekbar_wear);
        main= findViewById(R.id.main);
        // Volume is kept in 0–15 steps, and these step numbers are the values sent to the phone.
        seekbar_wear.setMax(15);
        ringer_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(50);
                // Starts a node check on its own thread and returns at once; the Handler below
                // reads the outcome later.
                checkIfWearableConnected();

                    // After one second, the outcome reads whatever phone_node_state the background
                    // check has written by then. A check still running leaves the earlier value. Since
                    // only a later check overwrites it, an old 1 keeps the toggle working.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if(phone_node_state==1){

                                // From idle, the first tap sends 100 and
                                // selects the button, and the next tap sends 101 and clears it.
                                if(ringer_idle==true){
                                    ringer_idle=false;
                                    ringer_btn.setSelected(true);
                                    main.setBackgroundResource(R.drawable.blue_bg);
                                    mobileDataSync(RINGER_DATA1,START_RINGER_DATAFROM_WEAR);

                                }else {
                                    ringer_idle=true;
                                    ringer_btn.setSelected(false);
                                    main.setBackgroundResource(R.drawable.gray_bg);
                                    mobileDataSync(RINGER_DATA2,START_RINGER_DATAFROM_WEAR);
                                }
                            }else{
                                // Reached when the state is 2, or still 0 because no check has
                                // finished yet.
                                ShowConfirmationAnim("No connection with phone!",false);

                            }


                        }
                    },1000);
            }
        });
        seekbar_wear.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Shows the 0–15 step as a percent of the bar, so 15 displays as "100%".
                txt_volumepercent.setText(progress * 100 / seekBar.getMax() + "%");

                    if(data_from_phone==false) {
                        // Sends one message for every progress step, so one drag across the bar
                        // sends many messages.
                        mobileDataSync(progress, VOLUME_DATAFROM_WEAR);
                    }


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // A new touch means the user is moving the bar again, so user changes are sent to
                // the phone from here on.
                data_from_phone=false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        // The first connect waits two seconds; onResume skips connecting while phone_node_state is
        // still 0.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mGoogleApiClient.connect();
            }
        },2000);


    }


    /**
     * The sending runs in an AsyncTask because each await() blocks until the send finishes. Each
     * connected node is tried in turn, and a failure on one node is logged without stopping the
     * rest.
     */
    private void mobileDataSync(final int volume, final String datafrom_wear) {
        // do you work now in AsyncTask

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
            try{
                Collection<String> nodes = getNodes();
                for(String node : nodes) {
                    Log.d(TAG,"send message to "+node);
                    try {
                        MessageApi.SendMessageResult volumesync = Wearable.MessageApi.sendMessage(mGoogleApiClient,node, datafrom_wear,intToBytes(volume)).await();
                        Log.e(TAG,"volume STatus ==>> "+volumesync.getStatus());
                        if(!volumesync.getStatus().isSuccess()) {
                            Log.e(TAG,"ERROR: failed to send scoreMessage: "+volumesync.getStatus());
                        }
                    }catch(Exception e) {
                        Log.e(TAG,"ERROR: failed to send scoreMessage: exceptionnnn");
                    }
                }
            }catch (Exception ee){
                ee.printStackTrace();
            }
                return null;
            }
        }.execute();
    }



    /**
     * The bytes are in Java serialization stream format, a stream header followed by the int. The
     * receiver must read them with ObjectInputStream.readInt, not as four raw bytes.
     */
    public byte[] intToBytes(int i) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutput out = new ObjectOutputStream(bos);
        out.writeInt(i);
        // ObjectOutputStream buffers its data, so it must be closed or flushed before toByteArray,
        // or the int would be missing from the bytes.
        out.close();
// Get the bytes of the serialized object
        byte[] int_bytes = bos.toByteArray();
        bos.close();
        return int_bytes;
    }

    /**
     * Blocks on await(), so it must only run off the main thread. The HashSet keeps each node ID
     * once.
     */
    private Collection<String> getNodes() {
        HashSet<String> results = new HashSet<>();

        NodeApi.GetConnectedNodesResult nodes = Wearable.NodeApi.getConnectedNodes(mGoogleApiClient).await();

        for (Node node : nodes.getNodes()) {
            System.out.println("NodeNAME-->> "+node.getDisplayName());
            results.add(node.getId());
        }

        return results;
    }


    @Override
    public void onConnected(Bundle bundle) {
        // The listener is added only once connected and removed again in onPause, so data items
        // reach this screen only while it is in the foreground.
        Wearable.DataApi.addListener(mGoogleApiClient, this);
        Log.d(TAG, "Google API Client was connected");
        // Refreshes phone_node_state on each connect, so a tap gets a current answer.
        checkIfWearableConnected();

    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d(TAG, "Connection to Google API client was suspended");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.e(TAG, "Connection to Google API client has failed");
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The listener is removed before disconnecting, while the client is still connected.
        Wearable.DataApi.removeListener(mGoogleApiClient, this);
        mGoogleApiClient.disconnect();
    }




    @Override
    protected void onStop() {
        super.onStop();
        mGoogleApiClient.disconnect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a pause, connect again what onPause disconnected; onConnected adds the data
        // listener back. Before the first node check the delayed connect in onCreate does this.
        if (phone_node_state != 0) {
            mGoogleApiClient.connect();
        }
    }


    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        for (DataEvent event : dataEvents) {
            // Matches any data item whose URI contains the path, and skips all others.
            if (event.getDataItem().getUri().toString().contains("/myapp/myevent")) {
                DataItem item = event.getDataItem();
                DataMap dataMap = DataMapItem.fromDataItem(item).getDataMap();
                int counter = dataMap.getInt("val");
                updateCount(counter);
            }
        }
    }

    private void updateCount(int c) {
        data_from_phone=true;
        // Example: 101 clears the button and sets the gray background; 7 moves the bar to step 7.
        // Because data_from_phone was set first, the progress change is not sent back.
        if (c > RINGER_DATA1) {
            ringer_idle=true;
            ringer_btn.setSelected(false);
            main.setBackgroundResource(R.drawable.gray_bg);
        } else {
            seekbar_wear.setProgress(c);
        }
    }

    /**
     * Both callbacks run on the worker thread started in retrieveDeviceNode. They only write
     * phone_node_state, which the main thread reads in the tap Handler.
     */
    public void checkIfWearableConnected(){
        retrieveDeviceNode(new Callback() {
            @Override
            public void success(String nodeId) {
                phone_node_state=1;
                Log.v("NodeId---", "NodeId-sucesssssss" + nodeId);
            }

            @Override
            public void failed(String message) {
                Log.v("NodeId---", "NodeId-FAILED TO CON" + message);
                phone_node_state=2;
            }
        });
    }
    private void retrieveDeviceNode(final RingMyPhoneWear.Callback callback) {

        try {
            new Thread(new Runnable() {
                @Override
                public void run() {


                    // Waits at most two seconds for a connection; the result is ignored and the
                    // node query runs in any case.
                    mGoogleApiClient.blockingConnect(2000, TimeUnit.MILLISECONDS);
                    NodeApi.GetConnectedNodesResult result =
                            Wearable.NodeApi.getConnectedNodes(mGoogleApiClient).await();
                    List<Node> nodes = result.getNodes();


                    // Any connected node counts as the phone, and only the first one's ID is
                    // passed on.
                    if (nodes.size() > 0) {
                        String nodeId = nodes.get(0).getId();

                        callback.success(nodeId);

                    } else {
                        callback.failed("no wearables found");
                    }



                }
            }).start();
        } catch (Exception exx) {

        }


    }


    /**
     * Lets retrieveDeviceNode report its result from its worker thread, either the found node ID
     * or a failure message.
     */
    private interface Callback {

        void success(String nodeId);

        void failed(String message);

    }

    /**
     * The status flag picks the success or failure animation; the one call in this file passes
     * false.
     */
    private void ShowConfirmationAnim(final String text, boolean status) {
        final Intent intent = new Intent(this, ConfirmationActivity.class);
        if(status==true) {
            intent.putExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE,
                    ConfirmationActivity.SUCCESS_ANIMATION);
        }else{
            intent.putExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE,
                    ConfirmationActivity.FAILURE_ANIMATION);
        }
        intent.putExtra(ConfirmationActivity.EXTRA_MESSAGE, text);
        startActivity(intent);
    }
}
