// Stand-in for the Crittercism crash-reporting agent: the served agent refuses the app's empty id and
// would report to a server that is not here, so crashes are reported nowhere.
package com.crittercism.app;

import android.content.Context;

public class Crittercism {

    public static void initialize(Context context, String appId) {
    }
}
