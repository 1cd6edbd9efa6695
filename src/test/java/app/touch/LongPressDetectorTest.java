package app.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LongPressDetectorTest {

    private static MotionEvent event(int action, long time, float x) {
        return MotionEvent.obtain(0, time, action, x, 10, 0);
    }

    @Test
    public void firesForAPressWithinSlopOnly() {
        int[] fired = {0};
        LongPressDetector detector = LongPressDetector.create(RuntimeEnvironment.getApplication());
        detector.setListener(() -> ++fired[0] > 0);

        detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 10));
        assertTrue(detector.isPressed());
        detector.onTouchEvent(event(MotionEvent.ACTION_UP, 100, 11));
        assertFalse(detector.isPressed());
        assertEquals(1, fired[0]);

        // moved beyond the slop: no press
        detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 200, 10));
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 250, 300));
        detector.onTouchEvent(event(MotionEvent.ACTION_UP, 300, 10));
        // cancelled: no press
        detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 400, 10));
        detector.onTouchEvent(event(MotionEvent.ACTION_CANCEL, 450, 10));
        assertEquals(1, fired[0]);
    }
}
