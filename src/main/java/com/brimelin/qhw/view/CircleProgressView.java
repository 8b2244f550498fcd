/*
 * Draws a circular progress ring with a percentage and two optional hint lines, in a square at the
 * view's top left sized by the shorter dimension. The arc colour is read from resources once in
 * the constructor, and the arc starts at three o'clock. Only the progress setters trigger a
 * redraw; changes to the maximum or the hints wait for the next draw. Progress -1 drops the arc
 * and the percentage. Any negative progress drops hint1 and renders hint2 as a wrapped light-grey
 * block. Every step uses one shared Paint, whose colour carries from step to step.
 */
package com.brimelin.qhw.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.brimelin.qhw.R;

public class CircleProgressView extends View {
    private int maxProgress = 100;
    private final int strokeWidth = 8;
    private final int padding = 2;
    /**
     * Starts at 0, so a fresh view shows an empty ring labelled 0%.
     */
    private int progress = 0;
    private final Context context;
    private final RectF arcBounds;
    private final Paint paint;
    private String hint1 = "";
    private String hint2 = "";
    private int primaryColor;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        arcBounds = new RectF();
        paint = new Paint();
        primaryColor = getResources().getColor(R.color.project_type_primary);
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getProgress() {
        return progress;
    }

    public String getmTxtHint1() {
        return hint1;
    }

    public String getmTxtHint2() {
        return hint2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int width = getWidth();
        final int height = getHeight();

        int viewSize;
        int startWidth;
        // A 300x200 view collapses both sizes to 200, so the ring stays circular and hugs the top
        // left.
        if (width != height) {
            viewSize = Math.min(width, height);
            startWidth = viewSize;
        } else {
            startWidth = width;
            viewSize = height;
        }
        paint.setAntiAlias(true);
        paint.setColor(Color.rgb(233, 233, 233));
        canvas.drawColor(Color.TRANSPARENT);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        // Half of the 8-pixel stroke, 4, is inset on each side so the stroke isn't clipped: a 200
        // square gives bounds from 4 to 196.
        arcBounds.left = strokeWidth / 2;
        arcBounds.top = strokeWidth / 2;
        arcBounds.right = startWidth - strokeWidth / 2;
        arcBounds.bottom = viewSize - strokeWidth / 2;
        int bgStartAngle = 0;
        int bgSweep = 360;
        canvas.drawArc(arcBounds, bgStartAngle, bgSweep, false, paint);

        paint.setColor(primaryColor);
        String percentageStr = "";
        if (progress != -1) {
            // Angle 0 is three o'clock and the sweep runs clockwise; progress 50 of 100 gives 360
            // * 0.5 = 180 degrees.
            int startAngle = 0;
            float realSweep = bgSweep * ((float) progress / maxProgress);
            canvas.drawArc(arcBounds, startAngle, realSweep, false, paint);

            paint.setStrokeWidth(2);
            percentageStr = this.progress + "%";
            // The size is a quarter of the square; for 200 that is 50, with a baseline of 100 + 25
            // - 20 = 105, lifted 20 pixels above centre.
            int textSize = viewSize / 4;
            paint.setTextSize(textSize);
            int percentageWidth = (int) paint.measureText(percentageStr, 0, percentageStr.length());

            paint.setStyle(Paint.Style.FILL);
            float x = (startWidth / 2 - percentageWidth / 2);
            float y = (viewSize / 2+ textSize / 2) -20;
            canvas.drawText(percentageStr, x, y, paint);
        }

        String hintStr = "";
        if (!TextUtils.isEmpty(this.hint1)&&progress>=0) {
            paint.setStrokeWidth(2);
            hintStr = this.hint1;
            int textSize = viewSize / 8;
            paint.setTextSize(textSize);
            // The grey stays on the paint, so hint2's progress >= 0 branch, which sets no colour,
            // draws grey after hint1 and in primaryColor without it.
            paint.setColor(Color.rgb(153, 153, 153));
            int hintWidth = (int) paint.measureText(hintStr, 0, hintStr.length());

            paint.setStyle(Paint.Style.FILL);
            float x = (startWidth / 2 - hintWidth / 2);
            float y = (viewSize / 4 + textSize / 2);

            canvas.drawText(hintStr, x, y, paint);
        }

        if (!TextUtils.isEmpty(this.hint2)) {
            if (progress>=0)
            {
                int textSize;
                paint.setStrokeWidth(2);
                hintStr = this.hint2;
                textSize = viewSize / 6;
                paint.setTextSize(textSize);
                int hintWidth = (int) paint.measureText(hintStr, 0, hintStr.length());

                paint.setStyle(Paint.Style.FILL);
                float x = (startWidth / 2 - hintWidth / 2);
                // A lower-quarter baseline lifted 20 pixels: a 200 square with size 33 gives 150 +
                // 16 - 20 = 146.
                float y = (viewSize *3/ 4 + textSize / 2)-20;

                canvas.drawText(hintStr, x, y, paint);

            }
            else
            {
                int textSize;
                hintStr = this.hint2;
                // On the negative-progress path, a separate TextPaint lets hint2 wrap at 300
                // pixels without disturbing the shared paint.
                TextPaint textPaint = new TextPaint();
                textPaint.setStrokeWidth(2);
                textPaint.setColor(Color.rgb(233, 233, 233));
                textSize = viewSize / 6;
                textPaint.setTextSize(textSize);
                textPaint.setAntiAlias(true);
                int hintWidth = (int) textPaint.measureText(this.hint2, 0, this.hint2.length());

                StaticLayout staticLayout = new StaticLayout(
                        this.hint2,
                        textPaint,
                        300,
                        Layout.Alignment.ALIGN_NORMAL,
                        1.0F,
                        0.0F,
                        true
                );
                canvas.save();
                textPaint.setTextAlign(Paint.Align.CENTER);
                // Shifts the layout so its left edge sits one full text width left of centre and
                // its top one text size above the middle; save and restore undo the shift.
                int startX = (startWidth / 2 - hintWidth);
                int startY = (viewSize / 2 - textSize);
                canvas.translate(startX, startY);
                staticLayout.draw(canvas);
                canvas.restore();
            }
        }
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Lets callers off the UI thread update progress, since postInvalidate queues the redraw onto
     * that thread.
     */
    public void setProgressNotInUiThread(int progress) {
        this.progress = progress; //must define as "this.progress" as progress is the same of the name as method setProgress's parameter
        this.postInvalidate();
    }

    public void setmTxtHint1(String hint1){

        this.hint1 = hint1;
    }

    public void setmTxtHint2(String hint2){
        this.hint2 = hint2;
    }
}
