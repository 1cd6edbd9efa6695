/*
 * Draws a line chart of data points. The setters store the points, origin, scales, labels and dot
 * radius and then invalidate; each onDraw maps the points to pixels through ChartPointMapper,
 * using the canvas size. It then builds three paths: a faded segment from the origin to the first
 * point, the trend line through all points, and a dashed horizontal guide from the last point to
 * the right padding edge. Dots, each point's formatted y value and optional x labels are drawn
 * over the paths.
 */
package org.daldavex.dialview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import app.tools.DensityUtil;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class LineChartView extends View {
    /**
     * Dot radius in pixels, converted from dp by setRadius; it also sets the gap between a dot and
     * its value text.
     */
    private int pointRadius;
    private List<PointF> points;
    /**
     * pixelPoints and rawPoints are refilled together on every draw in the order of points, so
     * index i refers to the same point in both: its pixel position in one and its data value in
     * the other.
     */
    private List<PointF> pixelPoints;
    private List<PointF> rawPoints;
    private List<String> coordinateXContent;
    private Paint linePaint, originLinePaint, pointPaint, dashPaint;
    private Path linePath, originPath, guidePath;
    private TextPaint valuePaint, labelPaint; //数值文字画笔
    private int lineColor = Color.parseColor("#FF7A79");
    private PointF origin;//原点坐标
    /**
     * Data spans mapped onto the full plot width and height; the mapper divides by them, so
     * setScale must give them nonzero values before points can be placed.
     */
    private float scaleX, scaleY;//缩放比例
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;//内边距
    /**
     * Left, top, right and bottom padding, read once in init; measuring and drawing use these
     * copies.
     */
    private int[] paddings;
    private Context context;

    public LineChartView(Context context,AttributeSet attrs) {
        this(context,attrs,0);
    }

    public LineChartView(Context context,AttributeSet attrs,int defStyle) {
        super(context,attrs,defStyle);
        this.context = context;
        init();
    }

    /**
     * Formats the data y value, not the pixel y, with the number format of the default locale, so
     * grouping and the decimal sign follow that locale.
     */
    private String formatValue(int i){
        PointF point = rawPoints.get(i);
        NumberFormat formatter = NumberFormat.getNumberInstance();
        return formatter.format(point.y);
    }

    private void init(){
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();
        paddings = new int[]{
                paddingLeft,paddingTop,paddingRight,paddingBottom
        };
        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        originLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setColor(lineColor);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(DensityUtil.dpToPx(context,3));
        linePaint.setStyle(Paint.Style.STROKE);
        originLinePaint.setColor(lineColor);
        originLinePaint.setAlpha(155);
        originLinePaint.setStrokeWidth(DensityUtil.dpToPx(context,3));
        originLinePaint.setStyle(Paint.Style.STROKE);
        dashPaint.setColor(Color.LTGRAY);
        dashPaint.setAlpha(155);
        dashPaint.setStrokeWidth(DensityUtil.dpToPx(context,3));
        // Dashes of 10dp separated by gaps of 4dp, with the pattern shifted by a phase of 1.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{DensityUtil.dpToPx(context,10),DensityUtil.dpToPx(context,4)},1);
        dashPaint.setPathEffect(dashPathEffect);
        dashPaint.setStyle(Paint.Style.STROKE);
        valuePaint.setTypeface(Typeface.DEFAULT);
        valuePaint.setColor(Color.parseColor("#828282"));
        valuePaint.setTextSize(DensityUtil.dpToPx(context,11));
        labelPaint.setTypeface(Typeface.DEFAULT);
        labelPaint.setColor(Color.DKGRAY);
        labelPaint.setTextSize(DensityUtil.dpToPx(context,11));
        linePath = new Path();
        originPath = new Path();
        guidePath = new Path();
        setRadius(5);
        origin = new PointF(0,0);
        rawPoints = new ArrayList<>();
        pixelPoints = new ArrayList<>();
    }

    private int measureHeight(int measureSpec){
        int result;
        int heightMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // AT_MOST yields only the vertical padding, so the plot area has zero height; any other
        // mode takes the spec size.
        if (heightMode == MeasureSpec.AT_MOST){
            result = paddingTop+paddingBottom;
        }else {
            result = specSize;
        }
        return result;
    }

    private int measureWidth(int measureSpec){
        int result;
        int widthMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (widthMode == MeasureSpec.AT_MOST){
            result = paddingLeft+paddingRight;
        }else {
            result = specSize;
        }
        return result;
    }

    private void updatePixelPoints(int width,int height){
        // With no points set, the lists keep their previous contents and are drawn again.
        if (points == null)return;
        rawPoints.clear();
        pixelPoints.clear();
        for (int i = 0;i<points.size();i++){
            rawPoints.add(points.get(i));
            // Adding and then setting keeps pixelPoints the same length as points; slot i ends up
            // holding the mapped pixel.
            pixelPoints.add(points.get(i));
            PointF pixel = ChartPointMapper.mapToPixel(points.get(i),
                    origin,scaleX,scaleY,width,height,paddings);
            pixelPoints.set(i,pixel);
        }
    }

    public void setScale(float scaleX,float scaleY){
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = canvas.getHeight();
        int width = canvas.getWidth();
        updatePixelPoints(width, height);
        // The origin maps to the bottom-left corner of the plot area, because its offsets from
        // itself are zero.
        PointF originPoint = ChartPointMapper.mapToPixel(origin,origin,scaleX,scaleY,width,height,paddings);
        linePath.reset();
        originPath.reset();
        guidePath.reset();
        originPath.moveTo(originPoint.x,originPoint.y);//起点
        if (pixelPoints != null){
            for (int i = 0;i<pixelPoints.size();i++){
                PointF point = pixelPoints.get(i);
                if (i == 0){
                    //与原点线
                    originPath.lineTo(point.x,point.y);
                    //趋势线
                    linePath.moveTo(point.x,point.y);
                }else {
                    //趋势线
                    linePath.lineTo(point.x,point.y);
                }
                // Only the last point gets the dashed guide, which runs right to the padding edge
                // at the same height.
                if (i == pixelPoints.size()-1){
                    //水平虚线
                    guidePath.moveTo(point.x,point.y);
                    guidePath.lineTo(width - paddingRight,point.y);
                }
            }
        }
        // Paths are drawn before the dots and text, so the dots and text sit on top.
        canvas.drawPath(linePath,linePaint);
        canvas.drawPath(originPath,originLinePaint);
        canvas.drawPath(guidePath,dashPaint);
        if (pixelPoints != null){
            for (int i = 0;i < pixelPoints.size();i++){
                PointF point = pixelPoints.get(i);
                //点
                canvas.drawCircle(point.x,point.y,pointRadius,pointPaint);
                //值
                String value = formatValue(i);
                // Text is centered horizontally on the dot, with its baseline two radii above the
                // dot center.
                canvas.drawText(value,point.x - valuePaint.measureText(value)/2,point.y-pointRadius*2,valuePaint);
                //横坐标描述
                if (coordinateXContent != null){
                    // The label baseline sits two radii plus one text-line height below the bottom
                    // padding edge; get(i) is called for every point, so the list needs an entry
                    // for each point.
                    canvas.drawText(coordinateXContent.get(i)
                            ,point.x - labelPaint.measureText(coordinateXContent.get(i))/2,
                            height - paddingBottom + pointRadius*2 + (labelPaint.descent() - labelPaint.ascent()),labelPaint);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width,height);
    }

    /**
     * 设置横坐标描述
     * @param coordinateXContent
     */
    public void setCoordinateXContent(List<String> coordinateXContent){
        this.coordinateXContent = coordinateXContent;
        invalidate();
    }

    public void setOrigin(PointF origin){
        this.origin = origin;
        invalidate();
    }

    public void setPoints(List<PointF> points){
        this.points = points;
        invalidate();
    }

    public void setRadius(int radius){
        pointRadius = DensityUtil.dpToPx(context,radius);
        invalidate();
    }
}
