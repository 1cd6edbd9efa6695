/*
 * Cycles a list of texts through a TextSwitcher, sliding each new text up from below while the old
 * one slides out the top. setData stores the list and the Runnable that sets the text. start or
 * startAfter shows text 0 at once and schedules a Timer that posts the next index to the view's
 * Handler every animDuration plus showDuration milliseconds. stop cancels the timer and resets the
 * index, and the timer also stops itself once the view has no Handler. Style attributes read in
 * the constructor set the look of each TextView that makeView builds for the switcher.
 */
package com.galnelix.designer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import com.galnelix.designer.R;

import res.Styleable;

/**
 * 自动滚动文本框
 */
public class AutoScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    /**
     * textIndex is the next position to show, wrapped by the list size.
     */
    private int textColor, textIndex, gravityMode, maxLines, animDuration;
    private float textSize;
    private String placeholderText;
    private List<CharSequence> texts;
    private boolean isRunning;

    /**
     * How long each text stays still; the period between switches is this plus animDuration.
     */
    private long showDuration = 2000;
    private Timer timer;
    private Context context;
    private TextSwitchTask switchTask;
    /**
     * Fallback text size in pixels, because getDimensionPixelSize returns the default as given.
     */
    private int defaultTextSize = 13;

    /**
     * Gravity attribute values: 0 centers both ways, 1 centers horizontally, and any other value,
     * including the default -1, centers vertically.
     */
    private int gravityModeCenter = 0;
    private int defaultGravityMode = -1;
    private int defaultTextColor = Color.DKGRAY;
    private int gravityModeHorizontal = 1;

    public AutoScrollTextView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        context = ctx;
        // Attributes must be read first, because setupAnimations uses animDuration and setFactory
        // makes the switcher call makeView, which uses the styles.
        readAttributes(attrs);
        setupAnimations();
    }

    private int gravityFor(int gravityMode) {
        return gravityMode == gravityModeCenter ? Gravity.CENTER
                : gravityMode == gravityModeHorizontal ? Gravity.CENTER_HORIZONTAL
                        : Gravity.CENTER_VERTICAL;
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, Styleable.AUTO_SCROLL_TEXT_VIEW);
        textColor = array.getColor(R.styleable.AutoScrollTextView_ast_textColor,
                defaultTextColor);
        textSize = array.getDimensionPixelSize(R.styleable.AutoScrollTextView_ast_textSize,
                defaultTextSize);
        gravityMode = array.getInt(R.styleable.AutoScrollTextView_ast_gravity,
                defaultGravityMode);
        maxLines = array.getInt(R.styleable.AutoScrollTextView_ast_maxLines, 1);
        animDuration = array.getInt(R.styleable.AutoScrollTextView_ast_animDuration, 400);
        placeholderText = array.getString(R.styleable.AutoScrollTextView_ast_text);
        // A missing text attribute becomes an empty string.
        placeholderText = placeholderText == null ? "" : placeholderText;
        array.recycle();
    }

    private void setupAnimations() {
        setFactory(this);
        // The in-animation moves from one own height below to rest, and the out-animation moves
        // from rest to one height above, so texts scroll upward.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                1.0f,
                Animation.RELATIVE_TO_SELF, 0);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, -1.0f);
        in.setDuration(animDuration);
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    private int getCount() {
        return texts == null ? 0 : texts.size();
    }

    public void start() {
        // The first switch waits a full period: 400 + 2000 = 2400 ms with the defaults.
        long delayedTime = animDuration + showDuration;
        startAfter(delayedTime);
    }

    public void startAfter(long delayed) {
        // Ignored while already running or while no texts are set, so repeated starts keep a
        // single timer.
        if (!isRunning && getCount() > 0) {
            isRunning = true;
            setCurrentText(texts.get(0));
            // After text 0 is shown, the index points at text 1, or back to 0 for a single text.
            // With three texts the ticks then show 1, 2, 0, 1 and so on.
            textIndex = (textIndex + 1) % getCount();
            timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    Handler handler = getHandler();
                    if (handler != null) {
                        // The same TextSwitchTask is reused; its index is set just before posting.
                        handler.post(switchTask.setIndex(textIndex));
                        textIndex = (textIndex + 1) % getCount();
                    } else {
                        // getHandler returns null once the view is detached, so the timer ends
                        // itself.
                        stop();
                    }
                }
            }, delayed, animDuration + showDuration);
        }
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        isRunning = false;
        // The next start shows text 0 again and goes on from text 1.
        textIndex = 0;
    }

    /**
     * 动画文本框
     * @return 文本框
     */
    @Override
    public View makeView() {
        FrameLayout.LayoutParams textLayoutParams;
        textLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        TextView textView = new TextView(context);
        textView.setGravity(gravityFor(gravityMode));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);
        textView.setMaxLines(maxLines);
        textView.setText(placeholderText);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setLayoutParams(textLayoutParams);
        return textView;
    }

    /**
     * A running timer picks up the new list on its next tick, because each tick reads switchTask
     * and getCount.
     */
    public void setData(List<CharSequence> data) {
        texts = data;
        switchTask = new TextSwitchTask(this, data);
    }

    /**
     * Takes effect at the next start, since the period is fixed when the timer is scheduled.
     */
    public void setShowDuration(long showDuration) {
        this.showDuration = showDuration;
    }

    private static class TextSwitchTask implements Runnable {
        private AutoScrollTextView owner;
        private List<CharSequence> texts;
        private int index;

        TextSwitchTask(AutoScrollTextView textView, List<CharSequence> texts) {
            owner = textView;
            this.texts = texts;
        }

        public TextSwitchTask setIndex(int index) {
            this.index = index;
            return this;
        }

        @Override
        public void run() {
            // The modulo keeps the index inside the list even if the list shrank after the index
            // was chosen.
            owner.setText(texts.get(index % owner.getCount()));
        }
    }
}
