/*
 * Updates a button's label for one tick of a countdown; the caller sets the remaining seconds
 * before each run, and a null button makes the run do nothing.
 */
package app.tools;

import android.widget.TextView;

public class CountdownRunnable implements Runnable {

    private TextView button;
    private int secondsLeft;

    public CountdownRunnable(TextView button) {
        this.button = button;
    }

    public void setSecondsLeft(int secondsLeft) {
        this.secondsLeft = secondsLeft;
    }

    @Override
    public void run() {
        if(button != null) {
            // At zero or below the countdown is over, so the plain label returns and the button
            // becomes clickable and focusable again; otherwise the label gains the seconds, e.g.
            // 30 appends (30s).
            if(secondsLeft <= 0) {
                button.setText("重新发送");
                button.setClickable(true);
                button.setFocusable(true);
                button.setFocusableInTouchMode(true);
            }
            else {
                button.setText("重新发送" + "(" + secondsLeft + "s" + ")");
            }
        }
    }
}
