/*
 * Base activity that turns the action bar home button into back navigation and passes every other
 * menu item to the platform.
 */
package com.lordenix.app.ringmyphone;

import android.app.Activity;
import android.view.MenuItem;

public class BaseActivity extends Activity {

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            // Home reports true, so no further menu handling runs for it.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }
}
