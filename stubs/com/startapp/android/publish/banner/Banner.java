// Stand-in for the StartApp ad SDK's banner (an ad service, not served): a plain box marked as an ad.
package com.startapp.android.publish.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class Banner extends TextView {

    public Banner(Activity activity) {
        super(activity);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
        setMinimumWidth(320);
        setMinimumHeight(50);
    }

    public void hideBanner() {
        setVisibility(GONE);
    }
}
