/*
 * Shows a picture in an ImageView whose drawing is driven by one shared Matrix, under a square
 * frame centred in the view. onSizeChanged places the frame, and setImagePath decodes a
 * downsampled bitmap. fit then sets the matrix so the bitmap covers the frame. Touch events then
 * change that matrix: one-finger moves translate it, and pinches scale it around the focus point.
 * clip draws the bitmap with the same matrix into a new square bitmap, shifted so the frame's
 * corner is at the origin. The output therefore matches what the user sees inside the frame.
 */
package org.daldavex.clipimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.tools.DensityUtil;

/**
 * Shows a picture under a square clip frame; the user moves it with one finger and zooms it with
 * two. clip(ratio) returns what lies inside the frame, scaled by ratio.
 */
public class ClipImageLayout extends FrameLayout {

    // Longest side a picture is decoded at
    private static final int MAX_SIDE = 2048;

    private final ImageView imageView;
    /**
     * Maps bitmap pixels to view coordinates. It is used both for the on-screen image and in clip.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Kept in view coordinates. It stays empty until the first size change.
     */
    private final RectF frame = new RectF();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dimPaint = new Paint();
    /**
     * The gap, in pixels, between the frame and the shorter side of the view.
     */
    private final int padding;
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private float lastX, lastY;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        padding = DensityUtil.dpToPx(context, 20);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(DensityUtil.dpToPx(context, 1));
        framePaint.setColor(Color.WHITE);
        dimPaint.setColor(0x99000000);
        setWillNotDraw(false);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // postScale about the focus point keeps the spot between the fingers fixed while
                // zooming.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                imageView.setImageMatrix(matrix);
                return true;
            }
        });
    }

    /**
     * Shows the picture at this Uri (a file path, file:// or content://), fitted to cover the frame.
     */
    public void setImagePath(Uri uri) {
        if (uri == null) return;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only pass fills outWidth and outHeight without allocating pixels.
        decode(uri, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample size until the longest side fits MAX_SIDE. For example, a 5000 by
        // 3000 picture gives 5000, then 2500, then 1250, so inSampleSize is 4.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        // decode can return null. fit then returns early, and clip returns null.
        bitmap = decode(uri, options);
        imageView.setImageBitmap(bitmap);
        fit();
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) {
        // A Uri without a scheme is read as a plain file path. Any other Uri goes through the
        // ContentResolver.
        try (InputStream in = uri.getScheme() == null ? new FileInputStream(uri.getPath())
                : getContext().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Scales the picture to cover the frame and centres it there.
     */
    private void fit() {
        if (bitmap == null || frame.isEmpty()) return;
        // The larger ratio makes the shorter scaled side equal the frame side, so the picture
        // covers the frame. For example, an 800 by 600 bitmap with a 400 frame gives max(0.5,
        // 0.667) = 0.667, which is 533 by 400.
        float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        // Moves the scaled bitmap's centre onto the frame's centre.
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
        imageView.setImageMatrix(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For example, in a 1080 by 1920 view with a padding of 60, side is 960 and the frame is
        // (60, 480, 1020, 1440).
        float side = Math.min(w, h) - 2 * padding;
        frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        fit();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Dims what lies outside the frame
        Path outside = new Path();
        // With EVEN_ODD, the area inside both rectangles is left out, so only the region outside
        // the frame is dimmed.
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(frame, Path.Direction.CW);
        canvas.drawPath(outside, dimPaint);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event, so a pinch is tracked even while the one-finger
        // branch below is skipped.
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            imageView.setImageMatrix(matrix);
        }
        // The last point is updated on every event, including the first touch. Each move's delta
        // is therefore measured from the previous event.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /**
     * What lies inside the frame, at ratio times its size on screen; null when no picture is shown.
     */
    public Bitmap clip(float ratio) {
        if (bitmap == null || frame.isEmpty()) return null;
        // The output side length. For example, a 960 frame and a ratio of 0.5 give 480. Math.max
        // keeps it at 1 or more for createBitmap.
        int side = Math.max(1, Math.round(frame.width() * ratio));
        Bitmap clipped = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(clipped);
        // Parts of the frame that the picture does not reach come out black.
        canvas.drawColor(Color.BLACK);
        canvas.scale(ratio, ratio);
        // After scale then translate, a view point (x, y) lands at ((x - left) * ratio, (y - top)
        // * ratio). This puts the frame's top-left corner at the origin.
        canvas.translate(-frame.left, -frame.top);
        canvas.drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return clipped;
    }
}
