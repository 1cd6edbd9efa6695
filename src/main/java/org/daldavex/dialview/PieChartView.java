/*
 * Draws a ring chart with up to two highlighted segments over a full background ring. Layout
 * attributes give the outer and inner radius, three colors and a start angle. The ring thickness
 * is the difference between the radii and is the stroke width of all three paints. Proportions are
 * percentages, and both segments are placed at the end of the sweep, so proportion2 finishes
 * exactly at the start angle. Under AT_MOST the view asks for the diameter plus padding.
 */
package org.daldavex.dialview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.tools.DensityUtil;
import res.Styleable;

public class PieChartView extends View {
    /**
     * radius is the outer radius in pixels; strokeWidth is radius minus innerRadius, 90dp - 60dp =
     * 30dp by default.
     */
    private float radius, innerRadius, strokeWidth;
    private int defaultRadius, defaultInnerRadius;
    private int defaultColorSelected = Color.parseColor("#FDA46E");
    private int defaultColorSelected2 = Color.parseColor("#A5DFDE");
    private int defaultColorUnselected = Color.parseColor("#D8DEED");
    private int colorSelected, colorSelected2, colorUnSelected;
    /**
     * Percentages of the full circle; both start at 0, so only the background ring is drawn until
     * setProportion is called.
     */
    private float proportion, proportion2;
    /**
     * Degrees in Canvas terms, clockwise from three o'clock; the default of 270 is twelve o'clock.
     */
    private int startAngle;
    private Paint selectedPaint, selectedPaint2, unselectedPaint;
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private int[] paddings;
    private RectF arcBounds;
    private Context context;

    public PieChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        readAttributes(attrs);
        init();
    }

    private void readAttributes(AttributeSet attrs) {
        defaultRadius = DensityUtil.dpToPx(context, 90);
        defaultInnerRadius = DensityUtil.dpToPx(context, 60);
        // Values missing from the layout fall back to the defaults: radii of 90dp and 60dp, the
        // three preset colors and 270 degrees.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.PIE_CHART_VIEW);
        radius = typedArray.getDimension(Styleable.RADIUS, defaultRadius);
        innerRadius = typedArray.getDimension(Styleable.INNER_RADIUS, defaultInnerRadius);
        colorSelected = typedArray.getColor(Styleable.COLOR_SELECTED, defaultColorSelected);
        colorSelected2 = typedArray.getColor(Styleable.COLOR_SELECTED2, defaultColorSelected2);
        colorUnSelected = typedArray.getColor(Styleable.COLOR_UNSELECTED, defaultColorUnselected);
        startAngle = typedArray.getInt(Styleable.START_ANGLE, 270);
        typedArray.recycle();
    }

    private void init() {
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();
        paddings = new int[]{
                paddingLeft, paddingTop, paddingRight, paddingBottom
        };
        // strokeWidth needs radius and innerRadius, so readAttributes has to run before init.
        strokeWidth = radius - innerRadius;
        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint2.setStyle(Paint.Style.STROKE);
        unselectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setStrokeCap(Paint.Cap.BUTT);
        selectedPaint2.setStrokeCap(Paint.Cap.BUTT);
        unselectedPaint.setStrokeCap(Paint.Cap.BUTT);
        selectedPaint.setStrokeWidth(strokeWidth);
        selectedPaint2.setStrokeWidth(strokeWidth);
        unselectedPaint.setStrokeWidth(strokeWidth);
        selectedPaint.setColor(colorSelected);
        selectedPaint2.setColor(colorSelected2);
        unselectedPaint.setColor(colorUnSelected);
        // Initial bounds only; onDraw overwrites all four edges before each draw.
        arcBounds = new RectF(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    private int measureHeight(int measureSpec) {
        int result;
        int heightMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (heightMode == MeasureSpec.AT_MOST) {
            // AT_MOST asks for the ring diameter plus padding, e.g. radius 90px with 10px padding
            // on each side gives 200px.
            result = (int) (paddingTop + paddingBottom + 2f * radius);
        } else {
            result = specSize;
        }
        return result;
    }

    private int measureWidth(int measureSpec) {
        int result;
        int widthMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (widthMode == MeasureSpec.AT_MOST) {
            result = (int) (paddingLeft + paddingRight + 2f * radius);
        } else {
            result = specSize;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centered on the arc path, so insetting by half its width keeps the ring's
        // outer edge inside a 2*radius square at the top-left padding corner; e.g. radius 270 and
        // stroke 90 put the path circle at radius 225.
        arcBounds.set(paddingLeft + strokeWidth / 2, paddingTop + strokeWidth / 2,
                paddingLeft + radius * 2f - strokeWidth / 2, paddingTop + radius * 2f - strokeWidth / 2);
        // The full-circle background is drawn first so both segments paint over it.
        canvas.drawArc(arcBounds, 0, 360, false, unselectedPaint);
        // Segment 1 ends where segment 2 starts: with start 270, proportion 30 and proportion2 20,
        // it starts at 270 + 180 = 450 and sweeps 108 to 558.
        canvas.drawArc(arcBounds, startAngle + (100f -
                proportion - proportion2) / 100f * 360f, proportion / 100f * 360f, false, selectedPaint);
        // Segment 2 ends at start + 360: in that example it starts at 270 + 288 = 558 and sweeps
        // 72 to 630.
        canvas.drawArc(arcBounds, startAngle + (100f -
                proportion2) / 100f * 360f, proportion2 / 100f * 360f, false, selectedPaint2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    public void setColorSelected(int colorSelected) {
        this.colorSelected = colorSelected;
        selectedPaint.setColor(colorSelected);
        invalidate();
    }

    public void setColorSelected2(int colorSelected2) {
        this.colorSelected2 = colorSelected2;
        selectedPaint2.setColor(colorSelected2);
        invalidate();
    }

    public void setColorUnSelected(int colorUnSelected) {
        this.colorUnSelected = colorUnSelected;
        unselectedPaint.setColor(colorUnSelected);
        invalidate();
    }

    /**
     * Takes pixels, as setRadius does, and updates the shared stroke width before redrawing.
     */
    public void setInnerRadius(int innerRadius) {
        this.innerRadius = innerRadius;
        updateStrokeWidth();
        invalidate();
    }

    /**
     * The ring thickness is the gap between the radii, and all three paints draw with it.
     */
    private void updateStrokeWidth() {
        strokeWidth = radius - innerRadius;
        selectedPaint.setStrokeWidth(strokeWidth);
        selectedPaint2.setStrokeWidth(strokeWidth);
        unselectedPaint.setStrokeWidth(strokeWidth);
    }

    /**
     * 获得比例 可最多传入两个值，分批次
     *
     * @param proportions
     */
    public void setProportion(float... proportions) {
        // At least one value is required because index 0 is read; with a single value, proportion2
        // keeps its previous value.
        proportion = proportions[0];
        if (proportions.length > 1) {
            proportion2 = proportions[1];
        }
        invalidate();
    }

    /**
     * The value is in pixels. The ring thickness and all three paints follow the new radius.
     */
    public void setRadius(int radius) {
        this.radius = radius;
        updateStrokeWidth();
        invalidate();
    }

    /**
     * Rotates both segments; the background ring is a full circle and looks the same at any angle.
     */
    public void setStartAngle(int startAngle) {
        this.startAngle = startAngle;
        invalidate();
    }
}
