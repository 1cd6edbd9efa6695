/*
 * Lays children out left to right and wraps to a new row when the next child, with its margins,
 * would pass the available width. onMeasure measures every child, then sums the row heights and
 * takes the widest row to size the layout when it is not given an exact size. onLayout walks the
 * children again with the same wrapping rule, groups them into lines with each line's tallest
 * height, and then places them row by row. Both passes count GONE children as zero size so they
 * agree on where rows break, and both rely on every child carrying MarginLayoutParams, which the
 * params overrides provide.
 */
package com.galnelix.designer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动换行布局
 */
public class AutoLineFeedLayout extends ViewGroup {

    // 每一行的最大高度
    private List<Integer> lineHeights = new ArrayList<>();

    //保存每一行的View
    private List<List<View>> lines = new ArrayList<>();

    public AutoLineFeedLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLineFeedLayout(final Context context, final AttributeSet attrs,
            final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //支持Margin属性
    @Override
    public LayoutParams generateLayoutParams(final AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    // Children added from code, with no params or plain ones, get margin params too.
    @Override
    protected boolean checkLayoutParams(final LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateLayoutParams(final LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected void onLayout(final boolean changed, int l, int t, int r, final int b) {
        // Rows are rebuilt from scratch on each layout from the current children.
        lines.clear();
        lineHeights.clear();

        //自己的宽,这是getWidth（）是onLayout中获取的，此时可以拿到自己的宽
        int selfWidth = getWidth();

        int lineWidth = 0;
        int lineHeight = 0;
        //每行拥有的view
        List<View> lineViews = new ArrayList<View>();
        final int cCount = getChildCount();
        // Example: 300 wide with children 120, 120 and 120 and no margins. The first two fill 240,
        // the third would make 360 > 300, so row one holds two views and row two starts with the
        // third.
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);

            //此时可以拿到每个View的宽，因为View经过了onMeasure
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childW = child.getMeasuredWidth();
            int childH = child.getMeasuredHeight();

            //考虑margin
            int cMarginW = lp.leftMargin + childW + lp.rightMargin;
            int cMarginH = lp.topMargin + childH + lp.bottomMargin;
            // A GONE child takes no room, as in onMeasure.
            if (child.getVisibility() == View.GONE) {
                cMarginW = 0;
                cMarginH = 0;
            }

            //判断是否换行,如果加上这个View宽超过了最大宽，就要换行
            if (cMarginW + lineWidth > selfWidth) {
                //记录下这个最大的高度
                lineHeights.add(lineHeight);
                //保存这一行的View
                lines.add(lineViews);

                //准备换行
                lineWidth = 0;
                // The width is reset to 0 here and the child's width is added just below, so the
                // new row starts with this child.
                lineHeight = 0;
                lineViews = new ArrayList<View>();
            }

            //叠加当前的宽
            lineWidth = cMarginW + lineWidth;
            //取最大值
            lineHeight = Math.max(lineHeight, cMarginH);
            lineViews.add(child);
        }

        //最后一次的数值
        lineHeights.add(lineHeight);
        // The last row is never closed inside the loop, so it is added here; with no children this
        // adds one empty row of height 0.
        lines.add(lineViews);

        int left = 0;
        int top = 0;

        //布局
        int lineNum = lines.size();
        for (int i = 0; i < lineNum; i++) {
            //每一行的所有的views
            lineViews = lines.get(i);

            //每一行的最大高度
            lineHeight = lineHeights.get(i);

            // set the layout
            for (int j = 0; j < lineViews.size(); j++) {

                View child = lineViews.get(j);

                // GONE children took no room in the rows above, and are never placed.
                if (child.getVisibility() == View.GONE) {
                    continue;
                }

                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

                // Each child sits at its left and top margin inside its slot; the row's height is
                // its tallest child including margins.
                int cl = left + lp.leftMargin;
                int ct = top + lp.topMargin;
                int cr = cl + child.getMeasuredWidth();
                int cb = ct + child.getMeasuredHeight();
                //View执行布局
                child.layout(cl, ct, cr, cb);
                //更新left
                left += child.getMeasuredWidth() + lp.rightMargin + lp.leftMargin;
            }

            //更新top
            top += lineHeight;
            //更新left
            left = 0;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //获得它的父容器为它设置的测量模式和大小
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        //记录如果是wrap_content是设置的宽和高
        int width = 0;
        int height = 0;

        //记录每一行的宽和高
        int lineWidth = 0;
        int lineHeight = 0;

        // Example: at most 300 wide with children 120×40, 120×50 and 120×30 and no margins gives
        // rows 240 wide with height 50 and 120 wide with height 30, so the wrap-content size is
        // 240×80.
        int cCount = getChildCount();

        //遍历每个子元素,统计每一行的宽和高，自己的宽和高
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);

            //测量每一个child的宽和高
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            //得到child的lp
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            //当前子控件实际占用的宽和高
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A GONE child takes no room, as in onLayout.
            if (child.getVisibility() == View.GONE) {
                childWidth = 0;
                childHeight = 0;
            }

            //如果加入当前child，将会超出最大宽度（换行）
            if (lineWidth + childWidth > sizeWidth) {
                //取最大值，这样统计完所有行之后，width就表示最宽的宽度
                width = Math.max(width, lineWidth);
                //叠加行高
                height += lineHeight;
                //开启新的一行
                lineWidth = childWidth;
                // A new row starts holding only this child, as in onLayout.
                lineHeight = childHeight;
            } else {
                //否则累加值lineWidth,行数不变
                lineWidth += childWidth;
                //取最大高度
                lineHeight = Math.max(lineHeight, childHeight);
            }
            //如果是最后一个，则将当前记录的最大宽度和当前lineWidth做一次比较
            if (i == cCount - 1) {
                // The last child closes the final row. With no children neither branch runs, so
                // width and height stay 0.
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }
        }

        //wrap_content
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width,
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height);
    }
}
