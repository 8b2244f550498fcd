/*
 * A vertical A–Z index bar that splits its height evenly among 26 letters, draws the touched
 * letter highlighted and the rest gray, and reports a letter to its listener. A report is made
 * only when a press or drag lands on a different letter from the last one. onTouchEvent keeps
 * `choose` as the selected index and calls invalidate, so onDraw repaints with the new highlight;
 * lifting the finger clears it.
 */
package com.brimelin.qhw.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A-Z 索引条：字母竖排平分高度，按下或滑动到某个字母时回调一次
 */
public class MySideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private OnTouchingLetterChangedListener listener;
    /**
     * Index of the highlighted letter; -1 means none, so no letter matches it in onDraw.
     */
    private int choose = -1;
    private final Paint paint = new Paint();

    public MySideBar(Context context) {
        super(context);
    }

    public MySideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        // Each letter gets an equal slot: a 520-pixel-high bar gives 20-pixel slots.
        float itemHeight = (float) getHeight() / LETTERS.length;
        paint.setAntiAlias(true);
        paint.setTextSize(itemHeight * 2 / 3);
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.rgb(26, 152, 255) : Color.GRAY);
            float x = (width - paint.measureText(LETTERS[i])) / 2;
            // The baseline sits a quarter slot above the slot's bottom: with 20-pixel slots,
            // letter 0 is drawn at y = 15 and letter 1 at y = 35.
            canvas.drawText(LETTERS[i], x, itemHeight * (i + 1) - itemHeight / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps y to a slot: y = 130 on a 520-pixel bar gives 130 / 520 × 26 = 6.5, truncated to 6,
        // which is "G". Because the cast truncates toward zero, a y just above the top still gives
        // 0.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // A repeated index sends no second callback, and a y past either end is ignored,
                // which leaves the last choice in place.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
            default:
                // Any other action, such as lifting the finger or a cancel, drops the highlight.
                choose = -1;
                invalidate();
                break;
        }
        // The event is always consumed, so the bar keeps getting the gesture's MOVE events after
        // the DOWN.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
