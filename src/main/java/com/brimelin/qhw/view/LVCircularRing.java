/*
 * Draws a loading spinner: a white ring with an orange 50-degree arc that rotates once per second.
 * The animation begins only when restart is called. Detaching from the window stops it and
 * remembers whether it was running, and the next attach restarts it. The ring's size comes from
 * onMeasure, so drawing relies on measurement having run first.
 */
package com.brimelin.qhw.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class LVCircularRing extends View {

    private Paint paint;

    /**
     * The shorter measured side, in pixels; the ring is drawn inside a square of this size at the
     * top left.
     */
    private float diameter = 0.0F;

    private float strokeInset = 0.0F;

    /**
     * Despite its name, this is used as the arc's start angle; the arc length stays fixed at 50
     * degrees.
     */
    private float sweepAngle = 0.0F;

    RectF arcRect = new RectF();

    ValueAnimator animator;

    /**
     * Set on detach when the animation was running, and cleared on the next attach.
     */
    private boolean restartOnAttach;

    public LVCircularRing(Context context) {
        this(context, null);
    }

    public LVCircularRing(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LVCircularRing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    //开启旋转动画
    private ValueAnimator startAnimator(float start, float end, long duration) {
        // Each cycle animates 0 to 1 linearly and repeats forever; each update maps the value to
        // 0-360 degrees and redraws.
        animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float val = (float) valueAnimator.getAnimatedValue();
                sweepAngle = val * 360;
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

            }
        });

        if (!animator.isRunning()) {
            animator.start();
        }
        return animator;
    }

    private void initPaint() {
        paint = new Paint();
        //抗锯齿
        paint.setAntiAlias(true);
        //空心
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(8);
    }

    //重新开始动画
    public void restart() {
        stopAnimation();
        startAnimator(0, 1, 1000);
    }

    //执行取消，结束动画
    public void stopAnimation() {
        // Does nothing before the first restart; otherwise it switches off the infinite repeat
        // before cancel and end stop the animator.
        if (animator != null) {
            clearAnimation();
            animator.setRepeatCount(0);
            animator.cancel();
            animator.end();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (restartOnAttach) {
            restartOnAttach = false;
            restart();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Must read isRunning before stopAnimation, which would make it false.
        restartOnAttach = animator != null && animator.isRunning();
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        int alpha = Color.argb(255, 255, 255, 255);
        paint.setColor(alpha);
        // With diameter 100 and inset 5, the circle has centre 50 and radius 45; the 8-pixel
        // stroke extends 4 beyond that, leaving a 1-pixel margin.
        canvas.drawCircle(diameter / 2.0F, diameter / 2.0F, diameter / 2.0F - strokeInset, paint);
        paint.setColor(Color.argb(255, 0xfe, 0x74, 0x04));
        arcRect = new RectF(strokeInset , strokeInset , diameter - strokeInset, diameter - strokeInset);
        canvas.drawArc(arcRect, sweepAngle, 50, false, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.getMeasuredWidth() > this.getMeasuredHeight()) {
            diameter = this.getMeasuredHeight();
        } else {
            diameter = this.getMeasuredWidth();
        }
        strokeInset = 5;
    }
}
