/*
 * Starts TestActivity and draws its charts onto a DotCanvas, which records what the charts draw
 * instead of painting it. The line chart must draw five dots at evenly spread x positions inside
 * its padding after a click. The pie ring's stroke width must equal the outer radius minus the
 * inner radius.
 */
package com.galnelix.designer._test;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import com.galnelix.designer.R;
import java.util.ArrayList;
import java.util.List;
import org.daldavex.dialview.PieChartView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import support.Screen;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    /** Keeps the centre x of every dot the chart draws. */
    static class DotCanvas extends Canvas {
        /**
         * Centre x of each drawCircle call, in call order.
         */
        final List<Float> dots = new ArrayList<>();
        /**
         * Stroke width of the paint for each drawArc call.
         */
        final List<Float> strokes = new ArrayList<>();

        DotCanvas(Bitmap bitmap) {
            super(bitmap);
        }

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            // Records only the centre x and draws nothing.
            dots.add(cx);
        }

        @Override
        public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
            strokes.add(paint.getStrokeWidth());
        }
    }

    @Test
    public void chartDrawsTheClickedPoints() {
        TestActivity activity = (TestActivity) new Screen().start(new Intent(Screen.context(), TestActivity.class));
        View chart = activity.findViewById(R.id.chart);
        // The test expects the five dots only after this click.
        chart.performClick();
        DotCanvas canvas = new DotCanvas(Bitmap.createBitmap(1000, 400, Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        // x 1, 3, 5, 7, 9 over a scale of 10, inside the 24dp side padding of the layout
        int pad = chart.getPaddingLeft();
        assertEquals(5, canvas.dots.size());
        for (int i = 0; i < 5; i++) {
            // Dot i sits at x = 1 + 2i on a scale of 10. For i = 0 that is pad plus a tenth of the
            // inner width, and i = 4 is nine tenths in. The tolerance is 1 px.
            assertEquals(pad + (1000 - 2 * pad) * (1 + 2 * i) / 10f, canvas.dots.get(i), 1f);
        }
    }

    @Test
    public void pieRingSpansFromInnerToOuterRadius() {
        TestActivity activity = (TestActivity) new Screen().start(new Intent(Screen.context(), TestActivity.class));
        PieChartView pie = activity.findViewById(R.id.chart_pie);
        pie.setInnerRadius(50);
        pie.setRadius(200);
        DotCanvas canvas = new DotCanvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        pie.draw(canvas);
        // 200 - 50 = 150, so the ring's stroke spans from the inner radius to the outer radius.
        assertEquals(150f, canvas.strokes.get(0), 0f);
    }
}
