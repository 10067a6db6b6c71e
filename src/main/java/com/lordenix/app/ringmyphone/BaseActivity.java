package com.lordenix.app.ringmyphone;

import android.app.Activity;
import android.view.MenuItem;

public class BaseActivity extends Activity {

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean bex = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                bex = super.onOptionsItemSelected(item);
                break;
        }
        return bex;
    }
}
