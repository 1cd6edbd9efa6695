package app.touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class LongPressDetector {
    LongPressDetector.OnLongPressListener listener;
    boolean pressed;
    boolean longPressPending;
    long downTime;
    float downX;
    float downY;
    final float touchSlop;

    public LongPressDetector(Context clientContext) {
        // Slop is compared per axis, not as a straight-line distance.
        this.touchSlop = ViewConfiguration.get(clientContext).getScaledTouchSlop();
        // Starts with no listener and no press.
        release();
    }

    public static LongPressDetector create(Context context) {
        return new LongPressDetector(context);
    }

    public void release() {
        listener = null;
        reset();
    }

    public boolean isPressed() {
        return this.pressed;
    }

    public boolean onTouchEvent(final MotionEvent event) {
        // The action is unmasked, so secondary-pointer events match no case and are ignored.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                this.pressed = true;
                this.longPressPending = true;
                this.downTime = event.getEventTime();
                this.downX = event.getX();
                this.downY = event.getY();
                break;
            }
            // Once cleared, the pending flag stays false even if the finger returns inside slop;
            // only a new DOWN sets it.
            case MotionEvent.ACTION_MOVE: {
                // X,Y axis distance
                float dx = Math.abs((event.getX() - downX));
                float dy = Math.abs((event.getY() - downY));

                // a slide within the touch slop still counts as a press
                if (dx > this.touchSlop || dy > this.touchSlop) {
                    // moved too far, the press no longer counts
                    this.longPressPending = false;
                }
                break;
            }
            // The distance is checked again because the finger may end beyond slop with no MOVE
            // reporting it.
            case MotionEvent.ACTION_UP: {
                this.pressed = false;

                // X,Y axis distance
                float dx = Math.abs((event.getX() - downX));
                float dy = Math.abs((event.getY() - downY));

                // a slide within the touch slop still counts as a press
                if (dx > this.touchSlop || dy > this.touchSlop) {
                    // moved too far, the press no longer counts
                    this.longPressPending = false;
                }


                if (this.longPressPending) {
                    long duration = event.getEventTime() - downTime;
                    // Fires only when the press stayed within slop and lasted at least the
                    // long-press timeout.
                    if (duration >= ViewConfiguration.getLongPressTimeout()) {
                        // The listener's return value is ignored.
                        if(this.listener != null) this.listener.onLongPress();
                    }
                }
            }
            // falls through
            case MotionEvent.ACTION_CANCEL:
                // Shared by UP and CANCEL, so CANCEL never fires the listener.
                this.pressed = false;
                // Long press has to be ignored
                this.longPressPending = false;
                break;
        }


        // Always true, even for actions no case handles.
        return true;
    }


    /**
     * Keeps the listener, unlike release().
     */
    public void reset() {
        this.pressed = false;

        // Long press has to be ignored
        this.longPressPending = false;
    }

    public void setListener(LongPressDetector.OnLongPressListener listener) {
        this.listener = listener;
    }

    public interface OnLongPressListener {
        boolean onLongPress();
    }
}
