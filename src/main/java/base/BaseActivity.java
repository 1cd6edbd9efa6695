package base;

import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens.
 */
public class BaseActivity extends AppCompatActivity {

    private TextView debugView;

    /**
     * Opens the screen with a fade, the counterpart of finishWithAnimation.
     */
    protected void startWithAnimation() {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Closes the screen with a fade; screens override it to put their own exit animation after it.
     */
    protected void finishWithAnimation() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Shows debug text (HTML) in a strip at the bottom of the screen.
     */
    protected void showDebugText(String html) {
        if (debugView == null) {
            debugView = new TextView(this);
            debugView.setTextSize(10);
            debugView.setTextColor(Color.WHITE);
            debugView.setBackgroundColor(0x99000000);
            ((ViewGroup) findViewById(android.R.id.content)).addView(debugView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        debugView.setTag(html);
        debugView.setText(Html.fromHtml(html));
    }

    /** The debug text last shown, as HTML; empty when none. */
    protected String getDebugText() {
        return debugView == null ? "" : (String) debugView.getTag();
    }
}
