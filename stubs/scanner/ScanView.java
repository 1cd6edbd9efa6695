/*
 * Stand-in for the camera scanner view (a device, which can't be had here): it reports the
 * camera's start to its delegate once it is shown, as a camera view does, and while spotting it
 * hands each frame to decode(); the frames come from a picture file (see ZXingView).
 */
package scanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class ScanView extends FrameLayout {

    public interface ScanDelegate {
        void onScanResult(String result);

        void onCameraReady(int halfIndex);

        void onCameraStarted(int halfIndex);

        void onCameraError();
    }

    /** Time between two frames while spotting, as a camera's preview gives them. */
    private static final long FRAME_INTERVAL_MS = 500;

    protected ScanDelegate delegate;
    private boolean cameraOpen;
    private boolean spotting;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!cameraOpen || !spotting || delegate == null) return;
            String result = decode();
            if (result != null) {
                spotting = false;
                delegate.onScanResult(result);
            } else {
                postDelayed(this, FRAME_INTERVAL_MS);
            }
        }
    };

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The text of a code in the current frame, or null when there is none. */
    protected abstract String decode();

    public void setDelegate(ScanDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The preview surface is there once the view is shown: the camera reports it is up.
        post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) delegate.onCameraStarted(0);
            }
        });
    }

    public void startCamera() {
        cameraOpen = true;
    }

    public void stopCamera() {
        stopSpot();
        cameraOpen = false;
    }

    public void startSpot() {
        spotting = true;
        removeCallbacks(frame);
        postDelayed(frame, FRAME_INTERVAL_MS);
    }

    public void stopSpot() {
        spotting = false;
        removeCallbacks(frame);
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }
}
