package com.galnelix.designer.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A widget that dynamically change from an icon view to a textView.
 */

class IconTextLayout extends RelativeLayout {

    private Context context;
    private TextView textView;
    private ImageView imageView;
    private RelativeLayout.LayoutParams imageParams, textParams;

    public IconTextLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * Type 0 adds the image view filling the parent; type 1 adds the text view. A non-null params
     * field marks the child as attached, so each is added at most once.
     */
    private void attachView(int type) {
        if (type == 0 && imageParams == null) {
            imageParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            addView(imageView, imageParams);
        }

        if (type == 1 && textParams == null) {
            textParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT);
            addView(textView, textParams);
        }
    }

    private void initViews() {
        textView = new TextView(context);
        imageView = new ImageView(context);
        textView.setGravity(Gravity.CENTER);
    }

    /**
     * Show icon.
     *
     * @param resDrawable resource drawable's id.
     */
    public void setIcon(int resDrawable) {
        // Zero returns at once, which also ends the call chain with setText.
        if (resDrawable == 0) {
            return;
        }

        attachView(0);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setBackgroundColor(Color.parseColor("#00000000"));
        imageView.setImageResource(resDrawable);
        // Clearing the text also attaches the text view if it is not attached yet.
        setText("");
    }

    /**
     * Show text.
     *
     * @param text text to display.
     */
    public void setText(CharSequence text) {
        attachView(1);
        textView.setText(text);
        // setIcon(0) returns immediately, so setIcon and setText do not recurse.
        setIcon(0);
    }

    /**
     * Attach the textView and set its text color.
     *
     * @param textColor text color.
     * @see Color
     */
    public void setTextColor(int textColor) {
        attachView(1);
        textView.setTextColor(textColor);
    }

    /**
     * Attach the textView and set its text size.
     *
     * @param textSize text size.
     */
    public void setTextSize(float textSize) {
        attachView(1);
        textView.setTextSize(textSize);
    }

}
