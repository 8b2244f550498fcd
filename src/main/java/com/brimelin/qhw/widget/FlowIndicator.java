/*
 * Draws a horizontal row of count dots, centred in the view, with the dot at selectedIndex in
 * selectedColor and the others in unselectedColor. onMeasure sizes the view to fit the dots and
 * padding unless the parent gives an exact size. setCount and setSeletion store the new value and
 * redraw.
 */
package com.brimelin.qhw.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brimelin.qhw.R;

public class FlowIndicator extends View {
    private int count;
    private int selectedIndex;
    private float dotRadius;
    private float dotSpacing;

    private int selectedColor, unselectedColor;

    public FlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        selectedIndex = 0;
        // Index 0 is the dot count (default 4), 1 the spacing and 5 the radius (each defaulting to
        // 9px), 4 the unselected colour (default 0) and 3 the selected colour.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowIndicator);
        {
            count = a.getInteger(0, 4);
            dotSpacing = a.getDimension(1, 9);
            dotRadius = a.getDimension(5, 9);

            unselectedColor = a.getColor(4, 0);
            selectedColor = a.getColor(3, 0xFFFFFF07);

            attrs.getAttributeCount();
        }
        a.recycle();
    }

    private int measureWidth(int measureSpec) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        
        // An exact size is used as given, even if the dots don't fit.
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            // Each gap counts as one dotSpacing, with 1px added for truncation. For example, count
            // 4, radius 9 and spacing 9 give 72 + 27 + 1 = 100 plus padding.
            result = (int)(getPaddingLeft() + getPaddingRight() + (float)2 * (float)count * dotRadius + (float)(count - 1) * dotSpacing + 1.00000f);

            // Under AT_MOST the needed width is capped at the size offered.
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        }

        return result;
    }

    private int measureHeight(int measureSpec) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            // For example, radius 9 with no padding gives 9 * 2 + 1 = 19px.
            result = (int)(getPaddingTop() + getPaddingBottom() + 2 * dotRadius + 1);
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        }

        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A fresh Paint is made on every draw.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Centres the dot row across the full width: width 200, count 4, radius 9 and spacing 9
        // give a row of 72 + 27 = 99, so the offset is 50.5.
        float leftDrawOffset = (getWidth() - (dotSpacing * (count-1) + dotRadius * 2 * count)) / 2;
        for (int i = 0; i < count; i++) {
            // A selectedIndex outside 0 to count - 1 leaves every dot unselected.
            if (i == selectedIndex) {
                paint.setColor(selectedColor);
            } else {
                paint.setColor(unselectedColor);
            }
            // Each dot centre is one diameter plus one spacing from the previous: with the numbers
            // above and no padding, x runs 59.5, 86.5, 113.5, 140.5.
            float x = getPaddingLeft() + leftDrawOffset + dotRadius + i * (dotSpacing + dotRadius + dotRadius);
            // The vertical centre uses integer division of the height.
            canvas.drawCircle(x, getHeight() / 2, dotRadius, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    /**
     * Only redraws; the measured size stays as it was until the next layout pass.
     */
    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public void setSeletion(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        invalidate();
    }
}
