/*
 * Stand-in for the gesture lock library: a 3x3 pattern lock. A drawn pattern is the string of the
 * touched cell indexes (0..8, row by row, e.g. "0124"), checked against the mode:
 * SETTING_PASSWORD asks for the pattern twice and compares; EDIT_PASSWORD first checks the old
 * pattern, then sets a new one the same way; VERIFY_PASSWORD checks the old pattern. A wrong old
 * pattern counts an error; at setErrorNumber errors the view stops taking input.
 */
package com.leo.gesturelibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.leo.gesturelibrary.enums.LockMode;

import java.util.ArrayList;
import java.util.List;

public class CustomLockView extends View {
    private LockMode mode = LockMode.SETTING_PASSWORD;
    private String oldPassword;
    private boolean show = true;
    private int errorNumber = 5;
    private int passwordMinLength = 4;
    private boolean savePin;
    private OnCompleteListener onCompleteListener;

    /** The first drawing of a new pattern, waiting to be confirmed; null when none. */
    private String firstPassword;
    /** In EDIT_PASSWORD mode, whether the old pattern has been drawn correctly. */
    private boolean oldPasswordVerified;
    private int errorCount;

    private final List<Integer> selected = new ArrayList<>();
    private float touchX;
    private float touchY;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomLockView(Context context) {
        this(context, null);
    }

    public CustomLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(2 * density);
        circlePaint.setColor(Color.WHITE);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3 * density);
        linePaint.setColor(Color.WHITE);
    }

    /**
     * Starts the mode afresh: no first drawing, old pattern not yet verified, no errors.
     */
    public void setMode(LockMode mode) {
        this.mode = mode;
        firstPassword = null;
        oldPasswordVerified = false;
        errorCount = 0;
        selected.clear();
        invalidate();
    }

    public LockMode getMode() {
        return mode;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    /**
     * Whether the drawn path (lines and touched cells) is shown while drawing.
     */
    public void setShow(boolean show) {
        this.show = show;
    }

    /**
     * The number of wrong old patterns allowed before onErrorNumberMany.
     */
    public void setErrorNumber(int errorNumber) {
        this.errorNumber = errorNumber;
    }

    public void setPasswordMinLength(int passwordMinLength) {
        this.passwordMinLength = passwordMinLength;
    }

    /**
     * Kept for the caller; the view never stores a pattern itself, the caller does.
     */
    public void setSavePin(boolean savePin) {
        this.savePin = savePin;
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float cellCenterX(int index) {
        return (getWidth() - cellSize() * 3) / 2 + cellSize() * (index % 3 + 0.5f);
    }

    private float cellCenterY(int index) {
        return (getHeight() - cellSize() * 3) / 2 + cellSize() * (index / 3 + 0.5f);
    }

    private float radius() {
        return cellSize() / 4;
    }

    private int cellAt(float x, float y) {
        for (int i = 0; i < 9; i++) {
            float dx = x - cellCenterX(i);
            float dy = y - cellCenterY(i);
            if (dx * dx + dy * dy <= radius() * radius()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < 9; i++) {
            canvas.drawCircle(cellCenterX(i), cellCenterY(i), radius(), circlePaint);
        }
        if (!show || selected.isEmpty()) {
            return;
        }
        for (int i = 0; i < selected.size(); i++) {
            int cell = selected.get(i);
            canvas.drawCircle(cellCenterX(cell), cellCenterY(cell), radius() / 3, selectedPaint);
            if (i > 0) {
                int previous = selected.get(i - 1);
                canvas.drawLine(cellCenterX(previous), cellCenterY(previous), cellCenterX(cell), cellCenterY(cell), linePaint);
            }
        }
        int last = selected.get(selected.size() - 1);
        canvas.drawLine(cellCenterX(last), cellCenterY(last), touchX, touchY, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (errorCount >= errorNumber) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                selected.clear();
                // fall through
            case MotionEvent.ACTION_MOVE:
                int cell = cellAt(touchX, touchY);
                if (cell != -1 && !selected.contains(cell)) {
                    selected.add(cell);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!selected.isEmpty()) {
                    int[] indexes = new int[selected.size()];
                    StringBuilder password = new StringBuilder();
                    for (int i = 0; i < indexes.length; i++) {
                        indexes[i] = selected.get(i);
                        password.append(indexes[i]);
                    }
                    selected.clear();
                    invalidate();
                    onPatternDrawn(password.toString(), indexes);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                selected.clear();
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void onPatternDrawn(String password, int[] indexes) {
        if (onCompleteListener == null) {
            return;
        }
        if (password.length() < passwordMinLength) {
            onCompleteListener.onPasswordIsShort(passwordMinLength);
            return;
        }
        if (mode == LockMode.VERIFY_PASSWORD) {
            if (password.equals(oldPassword)) {
                onCompleteListener.onComplete(password, indexes);
            } else {
                onWrongPassword();
            }
        } else if (mode == LockMode.EDIT_PASSWORD && !oldPasswordVerified) {
            if (password.equals(oldPassword)) {
                oldPasswordVerified = true;
                errorCount = 0;
                onCompleteListener.onInputNewPassword();
            } else {
                onWrongPassword();
            }
        } else if (firstPassword == null) {
            // Setting a new pattern (SETTING_PASSWORD, or EDIT_PASSWORD once the old one matched).
            firstPassword = password;
            onCompleteListener.onAgainInputPassword(mode, password, indexes);
        } else if (password.equals(firstPassword)) {
            firstPassword = null;
            onCompleteListener.onComplete(password, indexes);
        } else {
            // A mismatch starts the new pattern over from its first drawing.
            firstPassword = null;
            onCompleteListener.onEnteredPasswordsDiffer();
        }
    }

    private void onWrongPassword() {
        errorCount++;
        if (errorCount >= errorNumber) {
            onCompleteListener.onErrorNumberMany();
        } else {
            onCompleteListener.onError(String.valueOf(errorNumber - errorCount));
        }
    }

    public interface OnCompleteListener {
        /** The pattern has fewer than passwordMinLength cells. */
        void onPasswordIsShort(int passwordMinLength);

        /** The first drawing of a new pattern was taken; it must be drawn again to confirm. */
        void onAgainInputPassword(LockMode mode, String password, int[] indexes);

        /** The new pattern is confirmed, or (VERIFY_PASSWORD) the old pattern matched. */
        void onComplete(String password, int[] indexes);

        /** The old pattern was wrong; remainTimes tries are left. */
        void onError(String remainTimes);

        /** EDIT_PASSWORD: the old pattern matched, a new one is to be drawn. */
        void onInputNewPassword();

        /** The confirming drawing differs from the first one. */
        void onEnteredPasswordsDiffer();

        /** The old pattern was wrong setErrorNumber times. */
        void onErrorNumberMany();
    }
}
