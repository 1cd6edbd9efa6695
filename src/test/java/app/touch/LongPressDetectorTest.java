/*
 * Checks LongPressDetector with synthetic events. The listener must fire for a press held for the
 * system long-press timeout within the touch slop. It must not fire for a press one ms too short,
 * one that moves away, or one that is cancelled.
 */
package app.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.ViewConfiguration;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LongPressDetectorTest {

    private static MotionEvent event(int action, long time, float x) {
        // Every event has downTime 0 and y 10, so only the event time and x vary.
        return MotionEvent.obtain(0, time, action, x, 10, 0);
    }

    @Test
    public void firesForAPressWithinSlopOnly() {
        int[] fired = {0};
        LongPressDetector detector = LongPressDetector.create(RuntimeEnvironment.getApplication());
        // Counts each call and always returns true.
        detector.setListener(() -> ++fired[0] > 0);

        // The system long-press timeout.
        long hold = ViewConfiguration.getLongPressTimeout();
        detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 10));
        assertTrue(detector.isPressed());
        // Up arrives exactly at the timeout and only 1 px from the down point, so the press
        // counts.
        detector.onTouchEvent(event(MotionEvent.ACTION_UP, hold, 11));
        assertFalse(detector.isPressed());
        assertEquals(1, fired[0]);

        // shorter than the timeout: no long press
        detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 1000, 10));
        // Up comes 1 ms before the timeout.
        detector.onTouchEvent(event(MotionEvent.ACTION_UP, 1000 + hold - 1, 10));
        // moved beyond the slop: no press
        detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 2000, 10));
        // x moves from 10 to 300, beyond the touch slop.
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 2050, 300));
        detector.onTouchEvent(event(MotionEvent.ACTION_UP, 2000 + hold, 10));
        // cancelled: no press
        detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 3000, 10));
        detector.onTouchEvent(event(MotionEvent.ACTION_CANCEL, 3000 + hold, 10));
        // Only the first press fired.
        assertEquals(1, fired[0]);
    }
}
