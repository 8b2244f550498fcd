/*
 * Wires GestureLockActivity to its layout in the Butter Knife style. The constructor finds and
 * casts each required view into the target fields, and sends clicks on txt_finish and left_topbar
 * through debouncing listeners to txt_finish and btn_finish. unbind clears the fields and detaches
 * both listeners, and it can run only once.
 */
package com.brimelin.qhw.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;
import com.leo.gesturelibrary.view.CustomLockView;

public class GestureLockActivity_ViewBinding<T extends GestureLockActivity>
        implements Unbinder {
    protected T target;

    /**
     * Held only so that unbind can remove the click listeners, since left_topbar has no field in
     * the activity.
     */
    private View finishView;
    private View backView;

    @UiThread
    public GestureLockActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.alwaysMarqueeTextView = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'alwaysMarqueeTextView'", AlwaysMarqueeTextView.class);
        // Bound as a plain View with no cast, because the activity only changes its visibility.
        target.back_layout = Utils.findRequiredView(source, R.id.back_layout, "field 'back_layout'");
        target.txt_message = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txt_message'", TextView.class);

        view = Utils.findRequiredView(source, R.id.txt_finish, "field 'txt_finish' and method 'txt_finish'");
        target.txt_finish = Utils.castView(view, R.id.txt_finish, "field 'txt_finish'", TextView.class);
        finishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.txt_finish(p0);
            }
        });

        // The activity configures this view in initLockView, which runs after binding.
        target.mclvLockView = Utils.findRequiredViewAsType(source, R.id.gesture_lock_lv_lock, "field 'mclvLockView'", CustomLockView.class);

        view = Utils.findRequiredView(source, R.id.left_topbar, "method 'btn_finish'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_finish(p0);
            }
        });

    }

    /**
     * Nulls the fields, removes both listeners, and clears target last, so a second call throws.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.alwaysMarqueeTextView = null;
        target.back_layout = null;
        target.txt_message = null;
        target.txt_finish = null;
        target.mclvLockView = null;

        finishView.setOnClickListener(null);
        finishView = null;

        backView.setOnClickListener(null);
        backView = null;

        this.target = null;

    }
}
