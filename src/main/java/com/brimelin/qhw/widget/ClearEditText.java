/*
 * An EditText that draws a clear icon at the trailing edge (right in left-to-right, left in
 * right-to-left) while it is focused, enabled and holds text, and empties the text when a press
 * starts on that icon and lifts without leaving it. init reads the custom attributes and the XML
 * padding, then computeOffsets and applyPadding widen the padding to reserve room for the icon.
 * onDraw and isInClearButton compute the icon's position from the same padding and width, so the
 * drawn icon and its touch area line up. touchInButton and clearPending carry the state of one
 * gesture from ACTION_DOWN through ACTION_UP or ACTION_CANCEL.
 */
package com.brimelin.qhw.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.brimelin.qhw.R;
import com.brimelin.qhw.utils.LogUtils;

public class ClearEditText extends EditText {
    private Paint paint;
    private boolean showClearButton;
    private Bitmap clearBitmap;

    /**
     * Only mode 0 makes getButtonsCount reserve padding for the clear icon; with any other value
     * no room is reserved, though onDraw still draws the icon.
     */
    private int clearMode;

    /**
     * buttonWidth is the bitmap width plus 8dp and sets both the reserved padding and the touch
     * width; buttonHeight is the bare bitmap height and sets the touch height.
     */
    private int buttonWidth, buttonHeight;

    //绘制位图之间的间距
    private int buttonMargin;
    /**
     * Added to both top and bottom padding by computeOffsets.
     */
    private int innerSpacing;

    /**
     * Both side bitmaps are set to null in init and never assigned elsewhere, so their offsets are
     * zero; a non-null one would shift the icon and padding by buttonWidth + buttonMargin.
     */
    private Bitmap leftBitmap;
    private Bitmap rightBitmap;

    /**
     * The padding as declared in XML, before any offsets; applyPadding adds offsets to these base
     * values, so calling it again does not make the padding grow.
     */
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private int topOffset, bottomOffset, leftOffset, rightOffset;

    /**
     * Set when ACTION_DOWN lands on the icon, so the rest of that gesture is consumed here.
     */
    private boolean touchInButton;

    /**
     * Whether the coming ACTION_UP should clear the text; it is dropped when the finger moves off
     * the icon or the gesture is cancelled.
     */
    private boolean clearPending;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle as the default style keeps the standard EditText look when no
        // style is given.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Created before init and reused by every onDraw.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        init(context, attrs);
    }

    public static int dpToPx(Context context, float dp) {
        // For example, 16dp on a display with density 2.0 becomes 32px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    private Bitmap loadBitmap(int resource) {
        return BitmapFactory.decodeResource(getResources(), resource);
    }

    private void init(Context context, AttributeSet attrs) {
        // Index 0 turns the clear icon on (default true); index 1 is clearMode (default 0).
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.ClearEditText);
        {
            showClearButton = typeArray.getBoolean(0, true);
            clearMode = typeArray.getInt(1, 0);
        }
        // Recycled before typeArray is reused for the padding attributes below.
        typeArray.recycle();

        // 初始化按钮位图
        clearBitmap = loadBitmap(R.drawable.icon_clear);
        //引入按钮
        leftBitmap = null;
        rightBitmap = null;

        // 初始化各个边的间距
        innerSpacing = getResources().getDimensionPixelSize(R.dimen.inner_components_spacing);
        // 初始化按钮的宽度，高度与间距
        buttonWidth = clearBitmap.getWidth() + dpToPx(context, 8);
        buttonHeight = clearBitmap.getHeight();
        buttonMargin = dpToPx(context, 16);

        //获取原始的内填充上下左右信息
        typeArray = context.obtainStyledAttributes(attrs, new int[]{
                android.R.attr.padding,
                android.R.attr.paddingLeft,
                android.R.attr.paddingTop,
                android.R.attr.paddingRight,
                android.R.attr.paddingBottom
        });
        {
            // android:padding is the fallback for each side and an explicit side wins: padding
            // 10px with paddingLeft 4px gives left 4 and 10 on the other three sides.
            int padding = typeArray.getDimensionPixelSize(0, 0);
            paddingLeft = typeArray.getDimensionPixelSize(1, padding);
            paddingTop = typeArray.getDimensionPixelSize(2, padding);
            paddingRight = typeArray.getDimensionPixelSize(3, padding);
            paddingBottom = typeArray.getDimensionPixelSize(4, padding);
        }
        typeArray.recycle();

        // Must run after the button size, innerSpacing and base padding are set, because
        // applyPadding reads all of them.
        computeOffsets();

        setOnFocusChangeListener(new FocusChangeLogger());
        addTextChangedListener(new NoOpTextWatcher());
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private boolean isRtl() {
        // Reads the layout direction from the resource configuration rather than the view; below
        // API 17 it always reports left-to-right.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                (getResources().getConfiguration().getLayoutDirection() == LAYOUT_DIRECTION_RTL);
    }

    /**
     * Holds the last computed top only so the log line fires when it changes.
     */
    private int lastButtonTop;

    /**
     * Recomputes the icon position that onDraw uses, in view coordinates without scroll offsets,
     * then tests a half-open box buttonWidth wide and buttonHeight tall from the icon's top-left.
     * With width 400, paddingRight 20, a 24px bitmap and buttonWidth 40, the box spans x 356 to
     * 396.
     */
    private boolean isInClearButton(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        int left = leftBitmap == null ? 0 : buttonWidth + buttonMargin;
        int right = rightBitmap == null ? getWidth() : (getWidth() - buttonWidth - buttonMargin);

        // In right-to-left layouts the icon sits at the left edge, inset by the original right
        // padding.
        int targetLeft = isRtl() ? (left + paddingRight) :
                (right - paddingRight - clearBitmap.getWidth());// offset by paddingRight

        // Centres the bitmap in the padded content height: height 100 with top and bottom padding
        // 30 and a 24px bitmap gives 30 + (40 - 24) / 2 = 38.
        int targetTop = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - clearBitmap.getHeight()) / 2;
        if (lastButtonTop != targetTop) {
            LogUtils.error("tiky", String.format("buttonTop=%d\n\tScrollY=%d, Height=%d, PaddingTop=%d, PaddingBottom=%d",
                    targetTop, getScrollY(), getHeight(), getPaddingTop(), getPaddingBottom()));
            lastButtonTop = targetTop;
        }

        int targetRight = targetLeft + buttonWidth;
        int targetBottom = targetTop + buttonHeight;

        return x >= targetLeft && x < targetRight && y >= targetTop && y < targetBottom;
    }

    private void computeOffsets() {
        topOffset = innerSpacing;
        bottomOffset = innerSpacing;
        leftOffset = leftBitmap == null ? 0 : (buttonWidth + buttonMargin);
        rightOffset = rightBitmap == null ? 0 : (buttonWidth + buttonMargin);

        applyPadding();
    }

    private void applyPadding() {
        // One button's width when the clear icon counts, otherwise 0; it goes on the right in
        // left-to-right layouts and on the left in right-to-left ones. Base right padding 20 with
        // a 40px button gives right padding 60.
        int horizontalPadding = buttonWidth * getButtonsCount();

        super.setPadding(paddingLeft + leftOffset + (isRtl() ? horizontalPadding : 0),
                paddingTop + topOffset,
                paddingRight + rightOffset + (isRtl() ? 0 : horizontalPadding),
                paddingBottom + bottomOffset);
    }

    private int getButtonsCount() {
        // Reserves space only when the icon is shown and clearMode is 0.
        return (showClearButton && 0 == clearMode) ? 1 : 0;
    }

    private int lastIconTop;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The scroll offsets are added because the canvas is in scrolled content coordinates; this
        // keeps the icon fixed on screen while the text scrolls.
        int left = getScrollX() + (leftBitmap == null ? 0 : (buttonWidth + buttonMargin));
        int right = getScrollX() + (rightBitmap == null ? getWidth() : (getWidth() - buttonWidth - buttonMargin));

        /* Draw the X button */
        if (hasFocus() && showClearButton && !TextUtils.isEmpty(getText()) && isEnabled()) {
            // Alpha is reset to fully opaque before each draw.
            paint.setAlpha(255);
            int targetLeft = isRtl() ? (left + paddingRight) :
                    (right - paddingRight - clearBitmap.getWidth());

            int targetTop = getScrollY() + getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - clearBitmap.getHeight()) / 2;
            canvas.drawBitmap(clearBitmap, targetLeft, targetTop, paint);

            if (lastIconTop != targetTop) {
                LogUtils.error("tiky", String.format("iconTop=%d\n\t, ScrollY=%d, bottomSpacing=%d, iconOuterHeight=%d, clearButtonBitmapHeight=%d",
                        targetTop, getScrollY(), innerSpacing, buttonHeight, clearBitmap.getHeight()));
                lastIconTop = targetTop;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without focus, or with the icon turned off, every event goes straight to the base
        // EditText.
        if (hasFocus() && showClearButton) {
            switch (event.getAction()) {
                /* 手指探下 */
                case MotionEvent.ACTION_DOWN:
                    if (isInClearButton(event)) {
                        touchInButton = true;
                        clearPending = true;
                        // The down is consumed without reaching the base EditText.
                        return true;
                    }
                    break;

                /* 手指拿起 */
                case MotionEvent.ACTION_UP:
                    // Clears only if the press stayed on the icon; setText(null) runs only when
                    // there is text, so an empty field gets no extra text-change callbacks.
                    if (clearPending) {
                        if (!TextUtils.isEmpty(getText())) {
                            setText(null);
                        }
                        clearPending = false;
                    }
                    // Consumes the up of a gesture that began on the icon, whether or not it
                    // cleared.
                    if (touchInButton) {
                        touchInButton = false;
                        return true;
                    }
                    touchInButton = false;
                    return super.onTouchEvent(event);

                /* 手指离开 */
                case MotionEvent.ACTION_CANCEL:
                    touchInButton = false;
                    // A cancelled gesture resets both flags, so nothing is cleared.
                    clearPending = false;
                    return super.onTouchEvent(event);

                /* 手指移动 */
                case MotionEvent.ACTION_MOVE:
                    // Falls through to the checks below, as a down outside the icon does.
                    break;

                default:
                    return super.onTouchEvent(event);
            }
            // Sliding off the icon cancels the clear for good; sliding back onto it does not
            // restore it.
            if (clearPending && !isInClearButton(event)) {
                clearPending = false;
            }
            // The moves of a gesture that began on the icon are consumed and never reach the base
            // class.
            if (touchInButton) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    ////////////////////////////////////////////inner classes///////////////////////////////////////////
    private class NoOpTextWatcher implements TextWatcher {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
        @Override public void afterTextChanged(Editable s) { }
    }

    /**
     * Only writes focus changes to the log.
     */
    private class FocusChangeLogger implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            LogUtils.error("tiky", String.format("onFocusChange, %5b; ", hasFocus));
        }
    }
}
