package org.daldavex.tabview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import listener.TabClickListener;

/**
 * A row of tabs made by a TabAdapter. One item is selected at a time; a tap selects its item and
 * goes on to the TabClickListener,
 * and as a ViewPager's OnPageChangeListener it follows the pager's page. Items share the width
 * when autoFillParent is set, else they keep their own width and the row scrolls.
 */
public class TabView extends HorizontalScrollView implements DataObserver, ViewPager.OnPageChangeListener {

    private final LinearLayout container;
    private final Paint linePaint = new Paint();
    private TabAdapter<?> adapter;
    private TabClickListener listener;
    private boolean autoFillParent;
    private boolean smooth;
    private int selected = -1;
    private int topLineColor;
    private int bottomLineColor;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        container = new LinearLayout(context);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(TabAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.setObserver(this);
        onDataChanged();
    }

    public void setOnItemClickListener(TabClickListener listener) {
        this.listener = listener;
    }

    public void setAutoFillParent(boolean autoFillParent) {
        this.autoFillParent = autoFillParent;
        setFillViewport(autoFillParent);
        onDataChanged();
    }

    /** Whether a change of selection scrolls the row smoothly. */
    public void setSmooth(boolean smooth) {
        this.smooth = smooth;
    }

    /** Colour of the line along the top; 0 draws none. */
    public void setTopLineColor(int color) {
        topLineColor = color;
        invalidate();
    }

    /** Colour of the line along the bottom; 0 draws none. */
    public void setBottomLineColor(int color) {
        bottomLineColor = color;
        invalidate();
    }

    public View getItemView(int position) {
        return container.getChildAt(position);
    }

    /**
     * Selects the item at position and scrolls it into sight (smoothly when smooth is set, or
     * setSmooth(true) was called).
     */
    public void setSelectedItem(int position, boolean smooth) {
        if (adapter == null || position < 0 || position >= container.getChildCount()) {
            selected = position;
            return;
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            adapter.setItemSelected(container.getChildAt(i), i, i == position);
        }
        selected = position;
        int x = container.getChildAt(position).getLeft();
        if (smooth || this.smooth) smoothScrollTo(x, 0);
        else scrollTo(x, 0);
    }

    @Override
    public void onDataChanged() {
        container.removeAllViews();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View item = adapter.createView(container, i, adapter.getItemViewType(i));
            adapter.bindView(item, i);
            LinearLayout.LayoutParams params = autoFillParent
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            container.addView(item, params);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedItem(position, smooth);
                    if (listener != null) listener.onItemClick(v, position);
                }
            });
        }
        setSelectedItem(selected < 0 ? 0 : selected, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getScrollX();
        int right = left + getWidth();
        if (topLineColor != 0) {
            linePaint.setColor(topLineColor);
            canvas.drawRect(left, 0, right, 1, linePaint);
        }
        if (bottomLineColor != 0) {
            linePaint.setColor(bottomLineColor);
            canvas.drawRect(left, getHeight() - 1, right, getHeight(), linePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setSelectedItem(position, smooth);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
