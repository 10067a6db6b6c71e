// Stand-in for the StartApp ad SDK (an ad service, not served): there is no ad network to join.
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppSDK {

    public static void init(Activity activity, String accountId, String appId, boolean returnAds) {
    }
}
