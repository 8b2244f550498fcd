/*
 * A TextView that always reports itself as focused, so marquee-ellipsized text keeps scrolling
 * even when the view does not hold real focus.
 */
package com.brimelin.qhw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlwaysMarqueeTextView extends TextView {
    public AlwaysMarqueeTextView(Context c, AttributeSet attrs, int defStyle) {
        super(c, attrs, defStyle);
    }

    public AlwaysMarqueeTextView(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public AlwaysMarqueeTextView(Context c) {
        super(c);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
