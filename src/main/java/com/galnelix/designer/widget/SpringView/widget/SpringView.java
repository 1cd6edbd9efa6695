package com.galnelix.designer.widget.SpringView.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Pull to refresh and pull to load more around one scrolling child (set in the layout). Pulling
 * the child down past its top calls onRefresh and shows the header; pulling it up past its end
 * calls onLoadMore and shows the footer; finishRefreshAndLoad hides both.
 * Stand-in: the SpringView library is served by no registry, so this plain view is written from
 * its callers.
 */
public class SpringView extends LinearLayout {

    /** How the header and footer move: FOLLOW, they follow the content. */
    public enum Type { FOLLOW }

    public interface OnRefreshListener {
        void onRefresh(View view);

        void onLoadMore(View view);
    }

    /** Makes the view shown above (header) or below (footer) the content while it loads. */
    public interface DragHandler {
        View getView(ViewGroup parent);
    }

    private Type type = Type.FOLLOW;
    private OnRefreshListener listener;
    private View content;
    private View headerView;
    private View footerView;
    private float downY;
    private float pull;
    private boolean dragging;
    private final int touchSlop;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content takes the room left by the header and the footer.
        content = getChildAt(0);
        if (content != null) content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setHeader(DragHandler header) {
        if (headerView != null) removeView(headerView);
        headerView = header.getView(this);
        headerView.setVisibility(GONE);
        addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFooter(DragHandler footer) {
        if (footerView != null) removeView(footerView);
        footerView = footer.getView(this);
        footerView.setVisibility(GONE);
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the header and calls onRefresh, as a pull down does. */
    public void callRefresh() {
        if (headerView != null) headerView.setVisibility(VISIBLE);
        if (listener != null) listener.onRefresh(this);
    }

    /** Shows the footer and calls onLoadMore, as a pull up does. */
    public void callLoadMore() {
        if (footerView != null) footerView.setVisibility(VISIBLE);
        if (listener != null) listener.onLoadMore(this);
    }

    /** Ends a refresh or a load more: hides the header and the footer. */
    public void finishRefreshAndLoad() {
        if (headerView != null) headerView.setVisibility(GONE);
        if (footerView != null) footerView.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content == null) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            dragging = (dy > touchSlop && !content.canScrollVertically(-1))
                    || (dy < -touchSlop && !content.canScrollVertically(1));
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The content follows the finger at half its speed.
                pull = (ev.getY() - downY) / 2;
                content.setTranslationY(pull);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                content.setTranslationY(0);
                float reach = 4 * touchSlop;
                if (pull > reach) callRefresh();
                else if (pull < -reach) callLoadMore();
                pull = 0;
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
