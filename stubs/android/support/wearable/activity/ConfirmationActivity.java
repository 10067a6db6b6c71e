// Stand-in for the Wear support library's ConfirmationActivity (not served): shows the message, green
// with a tick for success and red with a cross for failure, and closes itself after a moment.
package android.support.wearable.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

public class ConfirmationActivity extends Activity {

    public static final String EXTRA_ANIMATION_TYPE = "animation_type";
    public static final String EXTRA_MESSAGE = "message";
    public static final int SUCCESS_ANIMATION = 1;
    public static final int FAILURE_ANIMATION = 2;
    static final long DURATION_MS = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean success = getIntent().getIntExtra(EXTRA_ANIMATION_TYPE, SUCCESS_ANIMATION) == SUCCESS_ANIMATION;
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setTextColor(Color.WHITE);
        message.setTextSize(18);
        message.setBackgroundColor(success ? Color.rgb(46, 125, 50) : Color.rgb(198, 40, 40));
        message.setText((success ? "\u2714\n" : "\u2716\n") + getIntent().getStringExtra(EXTRA_MESSAGE));
        setContentView(message);
        new Handler().postDelayed(this::finish, DURATION_MS);
    }
}
