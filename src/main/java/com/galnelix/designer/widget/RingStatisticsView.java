/*
 * Draws a ring in the top-left square of the view, sized by the shorter side, with one arc per
 * Item and a stroke one eighth of that side. The colours and sweep angles come from the list last
 * passed to setItems.
 */
package com.galnelix.designer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A ring cut into coloured slices, one per Item, each as long as its rate (0 to 1) of the circle,
 * drawn clockwise from the top.
 */
public class RingStatisticsView extends View {

    public static class Item {
        private String label;
        private float rate;
        private int color;

        public void setLabel(String label) {
            this.label = label;
        }

        public void setRate(float rate) {
            this.rate = rate;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private List<Item> items = new ArrayList<>();

    public RingStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setItems(List<Item> items) {
        this.items = items;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 8;
        paint.setStrokeWidth(stroke);
        // The arc box is inset by half the stroke so the thick line stays inside the square. For
        // example, size 160 gives stroke 20 and a box from 10 to 150.
        bounds.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
        // In Canvas angles, -90 degrees is twelve o'clock, and positive sweeps turn clockwise.
        float start = -90;
        for (Item item : items) {
            paint.setColor(item.color);
            canvas.drawArc(bounds, start, item.rate * 360, false, paint);
            // Each arc starts where the previous one ended. Rates summing past 1 draw over the
            // first slices, and rates summing under 1 leave a gap before the top.
            start += item.rate * 360;
        }
    }
}
