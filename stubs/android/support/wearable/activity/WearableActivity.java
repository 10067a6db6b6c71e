// Stand-in for the Wear support library's WearableActivity (not served): the watch activity's base.
package android.support.wearable.activity;

import android.app.Activity;

public class WearableActivity extends Activity {
}
