/*
 * Draws a horizontal progress bar shaped as a parallelogram, with a background shape that spans
 * the full width and a filled shape covering the `percent` fraction of it. The constructor reads
 * colors and the slant angle from XML attributes, then builds the paints and paths. `onDraw`
 * rebuilds both paths from the current canvas size, angle and percent on every pass. Each setter
 * stores its value and calls `invalidate()` so the next draw uses it.
 */
package com.galnelix.designer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.galnelix.designer.R;

/**
 * Custom progress View drawn as a parallelogram.
 */

public class ParallelogramProgress extends View {

    private Context context;
    private Path backgroundPath, progressPath;
    private Paint backgroundPaint, progressPaint;

    private int colorBackground, colorProgress;
    /**
     * Fill fraction, where 1 fills the whole width; `initPaints` replaces this starting value with
     * 0.4.
     */
    private float percent = 0.3f;
    private int acuteAngle;
    private int progressTopRight, progressBottomRight;


    public ParallelogramProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParallelogramProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // `context` must be set before `readAttributes`, which uses it, and the colors must be
        // read before `initPaints` copies them into the paints.
        this.context = context;
        readAttributes(attrs);
        initPaints();
    }

    private void initPaints() {
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(colorBackground);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(colorProgress);

        backgroundPath = new Path();
        progressPath = new Path();

        percent = 0.4f;
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ParallelogramProgress);
        colorBackground = typedArray.getColor(R.styleable.ParallelogramProgress_pp_backgroundColor,
                Color.parseColor("#e7e7e7"));
        colorProgress = typedArray.getColor(R.styleable.ParallelogramProgress_pp_progressColor,
                Color.parseColor("#98d1ab"));
        // Angle in degrees, defaulting to 45; the `TypedArray` is recycled once all values are
        // read.
        acuteAngle = typedArray.getInt(R.styleable.ParallelogramProgress_pp_acuteAngle, 45);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int viewWidth = canvas.getWidth();
        int viewHeight = canvas.getHeight();

        // horizontal offset of the slanted edges
        double height = viewHeight, halfTurns = acuteAngle / 180.0f;
        // Offset is the height divided by the tangent of the angle in degrees; a 100 px height at
        // 45 degrees gives 100 px, and 90 degrees gives 0, a rectangle.
        int startValue = (int) (height / Math.tan(halfTurns * Math.PI));    // x of the top left corner

        // Colors are reapplied on every draw, so setters that only change the fields still take
        // effect.
        backgroundPaint.setColor(colorBackground);
        progressPaint.setColor(colorProgress);

        // Background Path
        backgroundPath.reset();
        // Four corners: bottom left, top left shifted by the offset, top right, and bottom right
        // shifted back by the same offset.
        backgroundPath.moveTo(0, viewHeight);
        backgroundPath.lineTo(startValue, 0);
        backgroundPath.lineTo(viewWidth, 0);
        backgroundPath.lineTo(viewWidth - startValue, viewHeight);
        backgroundPath.close();
        canvas.drawPath(backgroundPath, backgroundPaint);

        // Progress Path
        progressTopRight = (int) (startValue + (viewWidth - startValue) * percent);
        // Both right corners scale the same span, so the right edge stays parallel to the left;
        // width 300, height 100 and 45 degrees give an offset of 100, so 0.4 puts them at 180 and
        // 80.
        progressBottomRight = (int) ((viewWidth - startValue) * percent);
        progressPath.reset();
        progressPath.moveTo(0, viewHeight);    // Bottom Left
        progressPath.lineTo(startValue, 0);    // Top Left
        progressPath.lineTo(progressTopRight, 0);    // Top Right
        progressPath.lineTo(progressBottomRight, viewHeight);    // Bottom Right
        progressPath.close();
        canvas.drawPath(progressPath, progressPaint);
    }

    // Setters

    public void setAcuteAngle(int angle) {
        this.acuteAngle = angle;
        invalidate();
    }

    public void setColorBackground(int color) {
        this.colorBackground = color;
        invalidate();
    }

    public void setColorProgress(int color) {
        this.colorProgress = color;
        invalidate();
    }

    public void setPercent(float percent) {
        // NaN becomes 0, and any other value is stored unchanged.
        if (Float.isNaN(percent)) percent = 0;
        this.percent = percent;
        invalidate();
    }
}
