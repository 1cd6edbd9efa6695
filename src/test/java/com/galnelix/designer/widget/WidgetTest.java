/*
 * Drives three of the app's views directly, without their screens. It checks that LoadView draws
 * every dot in the colour set in code, and that it stays visible when shown, hidden and shown
 * again. It checks that AutoLineFeedLayout wraps children into rows and skips GONE ones. It also
 * checks that AutoScrollTextView can be stopped before it has any texts.
 */
package com.galnelix.designer.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/** The app's own views, as its screens drive them. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    /**
     * JUnit builds a new test instance for each test, so every test gets its own fresh Activity.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void loadViewShownAgainStaysAndDrawsTheColoursSetInCode() {
        LoadView load = new LoadView(activity);
        activity.setContentView(load);
        load.setNormalColor(Color.RED);
        Set<Integer> colours = new HashSet<>();
        // The Canvas subclass records the paint colour of every circle drawn, so the set ends up
        // holding each distinct dot colour; equalling {RED} means no dot kept another colour.
        load.draw(new Canvas(Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                colours.add(paint.getColor());
            }
        });
        assertEquals(Set.of(Color.RED), colours);

        load.show();
        load.hide();
        load.show();
        // Advancing the main looper a full second lets any delayed work from the hide run; the
        // view must still be visible afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.VISIBLE, load.getVisibility());
        load.stopAnimation();
    }

    @Test
    public void autoLineFeedLayoutTakesChildrenFromCodeAndLeavesGoneOnesOut() {
        AutoLineFeedLayout layout = new AutoLineFeedLayout(activity, null);
        layout.addView(new View(activity), new ViewGroup.LayoutParams(60, 20));
        View gone = new View(activity);
        gone.setVisibility(View.GONE);
        layout.addView(gone, new ViewGroup.LayoutParams(60, 40));
        layout.addView(new View(activity), new ViewGroup.LayoutParams(60, 20));
        // With an exact width of 100, only one 60-wide child fits per row, so the two visible
        // children stack: 20 + 20 = 40.
        layout.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Two rows of 20: the GONE child takes no room.
        assertEquals(40, layout.getMeasuredHeight());
        layout.layout(0, 0, 100, 40);
        // Index 2 is the third child, which starts at 20 and sits right under the first, so the
        // GONE child took no row.
        assertEquals(20, layout.getChildAt(2).getTop());
    }

    @Test
    public void autoScrollTextStopsBeforeItHasTexts() {
        // Passes if stop() on a fresh view with no texts throws nothing.
        new AutoScrollTextView(activity, null).stop();
    }
}
