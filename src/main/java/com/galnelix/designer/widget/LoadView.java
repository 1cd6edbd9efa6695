/*
 * Draws a row of dots and highlights one at a time on a 400 ms Timer to signal loading, and fades
 * out when it goes GONE. show() cancels any queued hide, makes the view visible and starts the
 * cycle; hide() and hideAfter() stop the cycle and set GONE, either at once or after a delay
 * through the view's Handler. The timer thread only advances currentDot and posts a redraw to the
 * main thread, where onDraw paints dotCount circles. onMeasure sizes the view to the dots for
 * wrap-content and rewrites the padding fields to center the dots according to the gravity
 * attribute.
 */
package com.galnelix.designer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import java.util.Timer;
import java.util.TimerTask;

import com.galnelix.designer.R;

import res.Styleable;

/**
 * 加载动画组件
 */
public class LoadView extends View implements Animation.AnimationListener {

    /**
     * The padding fields are copies used for drawing. onMeasure may overwrite them to center the
     * dots, and setPadding resets them.
     */
    private int paddingTop, paddingLeft, paddingRight, paddingBottom, dotRadius, dotCount,
            dotSpacing,
            normalColor, selectedColor, gravity;

    private Context context;

    /**
     * stopped is set by stopAnimation and read by the timer thread. animationDone is true while no
     * fade runs, and setVisibility(GONE) starts a fade only then.
     */
    private boolean stopped, animationDone = true;

    private AlphaAnimation fadeAnimation;

    private Paint normalPaint, selectedPaint;

    private Timer timer;

    /**
     * The hide that hideAfter queued last; show() takes it back.
     */
    private Runnable pendingHide;

    /**
     * -1 means no dot is highlighted; the timer moves it through 0 to dotCount-1 and around again.
     */
    private int currentDot = -1;

    private Runnable redrawTask = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };

    public LoadView(Context context) {
        this(context, null);
    }

    public LoadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadView(Context ctx, AttributeSet attrs, int defStyleAttr) {
        super(ctx, attrs, defStyleAttr);
        context = ctx;
        readAttributes(attrs);
        initPaints();
    }

    private float dpToPx(float dpValue) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.LOAD_VIEW);
        normalColor = typedArray.getColor(R.styleable.LoadView_lv_normalColor, Color.parseColor(
                "#F5F5F5"));
        selectedColor = typedArray.getColor(R.styleable.LoadView_lv_selectedColor,
                Color.parseColor(
                        "#AAAAAA"));
        dotSpacing = typedArray.getDimensionPixelSize(
                R.styleable.LoadView_lv_dotSpacing,
                (int) dpToPx(20));
        dotRadius = typedArray.getDimensionPixelSize(R.styleable.LoadView_lv_dotRadius,
                (int) dpToPx(4));
        dotCount = typedArray.getInteger(R.styleable.LoadView_lv_dotCount, 3);
        // 0 centers the dots both ways, as handled in onMeasure.
        gravity = typedArray.getInteger(R.styleable.LoadView_lv_gravity, 0);
        typedArray.recycle();
    }

    private void initPaints() {
        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setColor(normalColor);
        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setColor(selectedColor);
        paddingTop = getPaddingTop();
        paddingLeft = getPaddingLeft();
        paddingBottom = getPaddingBottom();
        paddingRight = getPaddingRight();
        // Being clickable, the view consumes touches on its area instead of letting them reach
        // views beneath.
        setClickable(true);
        setFocusableInTouchMode(true);
    }

    private int measureHeight(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // Only AT_MOST is computed; EXACTLY and UNSPECIFIED both take the spec size.
        if (specMode == MeasureSpec.AT_MOST) {
            result = paddingTop + paddingBottom + (dotRadius * 2);
        } else {
            result = specSize;
        }
        return result;
    }

    private int measureWidth(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.AT_MOST) {
            // Spacing runs from center to center. Example: 3 dots, spacing 20 px and radius 4 px
            // give 2 × 20 + 8 = 48 px between the outer edges.
            int dots = (dotCount - 1) * dotSpacing + (2 * dotRadius);
            result = paddingLeft + paddingRight + dots;
        } else {
            result = specSize;
        }
        return result;
    }

    public void hide() {
        hideAfter(800);
    }

    public void hideAfter(final long delayMillis) {
        // A view that isn't visible has nothing to hide, so no delayed hide is queued.
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        // With a delay, the hide is posted and kept in pendingHide so that show() can cancel it.
        // Without a Handler nothing is queued and the view stays visible.
        if (delayMillis > 0) {
            Handler handler = getHandler();
            if (handler != null) {
                handler.postDelayed(pendingHide = new Runnable() {
                    @Override
                    public void run() {
                        stopAnimation();
                        LoadView.this.setVisibility(GONE);
                    }
                }, delayMillis);
            }
        } else {
            stopAnimation();
            LoadView.this.setVisibility(GONE);
        }
    }

    public void show() {
        // A hide queued before this show would otherwise hide the view again.
        removeCallbacks(pendingHide);
        setVisibility(VISIBLE);
        startAnimation();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        animationDone = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        animationDone = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With padding 0, radius 4 and spacing 20, the centers fall at x = 4, 24 and 44.
        for (int i = 0; i < dotCount; i++) {
            canvas.drawCircle(
                    (paddingLeft + dotRadius) + (i * dotSpacing),
                    paddingTop + dotRadius, dotRadius,
                    i == currentDot ? selectedPaint : normalPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = measureWidth(widthMeasureSpec);
        int measuredHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
        // 0: 居中, -1: 垂直居中, 1: 水平居中
        if (gravity == 0) {
            // Leftover width is split evenly: a view 100 wide with the 48 px row gets 26 px on
            // each side.
            int startX = (measuredWidth - ((dotCount - 1) * dotSpacing + (2 * dotRadius))) / 2;
            paddingLeft = startX;
            paddingRight = startX;
            // Leftover height is split the same way between top and bottom.
            int startY = measuredHeight - (dotRadius * 2);
            paddingTop = startY / 2;
            paddingBottom = startY / 2;
        } else if (gravity == -1) {
            int startY = measuredHeight - (dotRadius * 2);
            paddingTop = startY / 2;
            paddingBottom = startY / 2;
        } else if (gravity == 1) {
            int startX = (measuredWidth - ((dotCount - 1) * dotSpacing + (2 * dotRadius))) / 2;
            paddingLeft = startX;
            paddingRight = startX;
        }
    }

    /**
     * 开始动画
     */
    public void startAnimation() {
        requestFocus();
        requestFocusFromTouch();
        // A restart cancels the previous timer, so only one timer drives the dots.
        if (timer != null) {
            timer.cancel();
        }
        currentDot = -1;
        stopped = false;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The first tick after stopAnimation ends this timer.
                if (stopped) {
                    timer.cancel();
                    timer = null;
                    return;
                }
                currentDot = (currentDot + 1) % dotCount;
                Handler handler = getHandler();
                if (handler != null) {
                    handler.post(redrawTask);
                } else {
                    // With no Handler and more than one dot, a tick landing on dot 0 keeps the
                    // timer, and the next tick cancels it.
                    if (currentDot == 0) {
                        return;
                    }
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                }
            }
        }, 0, 400);
    }

    /**
     * 停止动画
     */
    public void stopAnimation() {
        // Clearing the highlight and redrawing shows every dot in the normal color.
        currentDot = -1;
        stopped = true;
        invalidate();
    }

    /**
     * Applied on the next measure pass; no relayout is requested here.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        normalPaint.setColor(normalColor);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        paddingTop = top;
        paddingLeft = left;
        paddingBottom = bottom;
        paddingRight = right;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        selectedPaint.setColor(selectedColor);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Going GONE starts a 400 ms fade from opaque to clear unless an earlier fade is still
        // running; the listener callbacks keep animationDone current.
        if (visibility == GONE && animationDone) {
            fadeAnimation = new AlphaAnimation(1, 0);
            fadeAnimation.setDuration(400);
            fadeAnimation.setAnimationListener(this);
            startAnimation(fadeAnimation);
        }
    }
}
