/*
 * Draws a circular progress ring with a percentage and two optional hint lines. They sit inside a
 * square at the view's top left whose side is the shorter dimension. Only the two progress setters
 * request a redraw, so changes to the maximum or the hints show on the next draw. Progress -1
 * hides the coloured arc and the percentage, and any negative progress hides hint1 and draws hint2
 * as a wrapped light-grey block. One Paint is shared by every step, so the order of the steps
 * decides each text's colour.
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

public class CircleProgressDetailView extends View {
    private int maxProgress = 100;
    private final int strokeWidth = 8;
    private final int padding = 2;
    /**
     * Shown as a percentage of maxProgress; -1 and other negative values change what onDraw
     * paints.
     */
    private int progress = 30;
    private final Context context;
    private final RectF arcBounds;
    private final Paint paint;
    private String hint1 = "";
    private String hint2 = "";

    public CircleProgressDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        arcBounds = new RectF();
        paint = new Paint();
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

        // Both sizes collapse to the shorter side when the view isn't square, which keeps the ring
        // round: a 200x300 view draws in a 200x200 square.
        int viewSize;
        int startWidth;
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
        // With strokeWidth 8 the inset is 4, so a 200-pixel square gives bounds from 4 to 196 and
        // the stroke is not clipped.
        arcBounds.left = strokeWidth / 2;
        arcBounds.top = strokeWidth / 2;
        arcBounds.right = startWidth - strokeWidth / 2;
        arcBounds.bottom = viewSize - strokeWidth / 2;
        int bgStartAngle = 0;
        int bgSweep = 360;
        canvas.drawArc(arcBounds, bgStartAngle, bgSweep, false, paint);

        paint.setColor(getResources().getColor(R.color.column_selected));
        String percentageStr = "";
        if (progress != -1) {
            // An angle of 90 starts the arc at the bottom, since Android angles run clockwise from
            // three o'clock; progress 30 of 100 sweeps 360 * 0.3 = 108 degrees.
            int startAngle = 90;
            float realSweep = bgSweep * ((float) progress / maxProgress);
            canvas.drawArc(arcBounds, startAngle, realSweep, false, paint);

            paint.setStrokeWidth(2);
            percentageStr = this.progress + "%";
            // The text size is a quarter of the square: 200 pixels gives size 50 and a baseline of
            // 100 + 25 - 10 = 115, and x centres the measured width using integer halves.
            int textSize = viewSize / 4;
            paint.setTextSize(textSize);
            int percentageWidth = (int) paint.measureText(percentageStr, 0, percentageStr.length());

            paint.setStyle(Paint.Style.FILL);
            float x = (startWidth / 2 - percentageWidth / 2) ;
            float y = (viewSize / 2+ textSize / 2) -10;
            canvas.drawText(percentageStr, x, y, paint);
        }

        String hintStr = "";
        if (!TextUtils.isEmpty(this.hint1)&&progress>=0) {
            paint.setStrokeWidth(2);
            hintStr = this.hint1;
            int textSize = viewSize / 8;
            paint.setTextSize(textSize);
            // This grey also colours hint2 in the progress >= 0 branch below, which sets no colour
            // of its own; when hint1 is empty, hint2 keeps the column_selected colour from the
            // percentage step.
            paint.setColor(Color.rgb(153, 153, 153));
            int hintWidth = (int) paint.measureText(hintStr, 0, hintStr.length());

            paint.setStyle(Paint.Style.FILL);
            float x = (startWidth / 2 - hintWidth / 2);
            float y = (viewSize / 4 + textSize / 2) ;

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
                // The baseline sits near the lower quarter, below the percentage: a 200 square
                // with size 33 gives 150 + 16 = 166.
                float y = (viewSize *3/ 4 + textSize / 2);

                canvas.drawText(hintStr, x, y, paint);

            }
            else
            {
                int textSize;
                hintStr = this.hint2;
                // On the negative-progress path, a separate light-grey TextPaint wraps hint2
                // within 300 pixels, so long text breaks into lines instead of running past the
                // ring.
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
                // Moves the layout's top-left corner to one full text width left of centre and one
                // text size above the middle; save and restore keep this shift off later drawing.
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
        // invalidate must run on the UI thread; the method below serves other threads.
        invalidate();
    }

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
