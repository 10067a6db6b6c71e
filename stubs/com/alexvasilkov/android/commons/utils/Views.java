// Stand-in for Views of com.alexvasilkov:android-commons, which no registry serves: finds a view
// and casts it to the type that the caller assigns it to.
package com.alexvasilkov.android.commons.utils;

import android.app.Activity;
import android.view.View;

public class Views {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View parent, int id) {
        return (T) parent.findViewById(id);
    }
}
