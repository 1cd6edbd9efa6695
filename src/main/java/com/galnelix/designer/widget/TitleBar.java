package com.galnelix.designer.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.designer.R;

import statusbar.StatusBarHelper;

/**
 * The screens' title bar: a back button on the left, the title in the middle and an optional text
 * button on the right. The layout sets the texts with app:titleText, app:rightText and
 * app:leftText (the left button reads 返回 unless set); taps go to the TitleBarListener.
 */
public class TitleBar extends RelativeLayout implements View.OnClickListener {

    public interface TitleBarListener {
        void onBackClick();

        void onRightClick();

        void onTitleClick();
    }

    private final TextView backView;
    private final TextView titleView;
    private final TextView rightView;
    private TitleBarListener listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setMinimumHeight(padding * 4);
        backView = addText("返回", ALIGN_PARENT_LEFT, padding);
        titleView = addText(null, CENTER_IN_PARENT, padding);
        titleView.setTextSize(18);
        rightView = addText(null, ALIGN_PARENT_RIGHT, padding);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        setTitle(typedArray.getString(R.styleable.TitleBar_titleText));
        setRightText(typedArray.getString(R.styleable.TitleBar_rightText));
        if (typedArray.hasValue(R.styleable.TitleBar_leftText)) backView.setText(typedArray.getString(R.styleable.TitleBar_leftText));
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Unless the layout fixes its height, the bar is as tall as its minimum height; its
        // full-height buttons would otherwise take all the room a wrap_content parent offers.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getMinimumHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private TextView addText(String text, int rule, int padding) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, 0, padding, 0);
        view.setOnClickListener(this);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(rule);
        addView(view, params);
        return view;
    }

    /**
     * Binds the bar to its screen: dark status bar icons over the light bar.
     */
    public void bindActivity(Activity activity) {
        bindActivity(activity, true);
    }

    public void bindActivity(Activity activity, boolean lightStatusBar) {
        StatusBarHelper.setLightStatusBar(activity, lightStatusBar);
    }

    public void setOnTitleClickListeren(TitleBarListener listener) {
        this.listener = listener;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /** An empty text hides the right button. */
    public void setRightText(CharSequence text) {
        rightView.setText(text);
        rightView.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    /** Size in sp of the right button's text. */
    public void setTextSize(float size) {
        rightView.setTextSize(size);
    }

    public void setTextColor(int color) {
        rightView.setTextColor(color);
    }

    /** Colour of the right button's text while it is pressed. */
    public void setPressedTextColor(int color) {
        int normal = rightView.getCurrentTextColor();
        rightView.setTextColor(new ColorStateList(new int[][] {{android.R.attr.state_pressed}, {}}, new int[] {color, normal}));
    }

    @Override
    public void onClick(View v) {
        if (listener == null) return;
        if (v == backView) listener.onBackClick();
        else if (v == rightView) listener.onRightClick();
        else listener.onTitleClick();
    }
}
