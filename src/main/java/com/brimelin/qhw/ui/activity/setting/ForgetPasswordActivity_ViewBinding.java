/*
 * Wires ForgetPasswordActivity to its layout in the Butter Knife style. The constructor finds each
 * required view in source, casts it into the matching target field, and attaches a debouncing
 * click listener that forwards to txt_language, txt_sms, btn_ok or btn_finish. The clickable views
 * are also kept in private fields so that unbind can detach their listeners. unbind then clears
 * the target fields, the listeners and the target, and it can succeed only once.
 */
package com.brimelin.qhw.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;

public class ForgetPasswordActivity_ViewBinding<T extends ForgetPasswordActivity>
        implements Unbinder {
    /**
     * Becomes null after unbind, and a second unbind call throws because of that.
     */
    protected T target;

    /**
     * These hold the clicked views only so that unbind can remove their listeners. left_topbar has
     * no field in the activity, so backView is the only reference to it.
     */
    private View languageView;
    private View smsView;
    private View okView;
    private View backView;

    @UiThread
    public ForgetPasswordActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.alwaysMarqueeTextView = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'alwaysMarqueeTextView'", AlwaysMarqueeTextView.class);
        target.ed_loginName = Utils.findRequiredViewAsType(source, R.id.ed_loginName, "field 'ed_loginName'", EditText.class);
        target.ed_password = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'ed_password'", EditText.class);

        // findRequiredView throws if the id is not in the layout, and the description string goes
        // into that error message. The same view is then cast to TextView for the field.
        view = Utils.findRequiredView(source, R.id.txt_language, "field 'txt_language' and method 'txt_language'");
        target.txt_language = Utils.castView(view, R.id.txt_language, "field 'txt_language'", TextView.class);
        languageView = view;
        // The debouncing listener ignores a click that arrives right after another one, so a quick
        // double tap does not send two code requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.txt_language(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.txt_sms, "field 'txt_sms' and method 'txt_sms'");
        target.txt_sms = Utils.castView(view, R.id.txt_sms, "field 'txt_sms'", TextView.class);
        smsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.txt_sms(p0);
            }
        });
        target.ed_code = Utils.findRequiredViewAsType(source, R.id.code, "field 'ed_code'", EditText.class);

        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'btn_ok'");
        target.btn_ok = Utils.castView(view, R.id.btn_ok, "field 'btn_ok'", Button.class);
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_ok(p0);
            }
        });

        // left_topbar gets only a click handler and no activity field.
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
     * Clears the fields first, then removes each listener, and finally nulls target so a repeated
     * call hits the exception.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.alwaysMarqueeTextView = null;
        target.ed_loginName = null;
        target.ed_password = null;
        target.txt_language = null;
        target.txt_sms = null;
        target.ed_code = null;
        target.btn_ok = null;

        languageView.setOnClickListener(null);
        languageView = null;

        smsView.setOnClickListener(null);
        smsView = null;

        okView.setOnClickListener(null);
        okView = null;

        backView.setOnClickListener(null);
        backView = null;

        this.target = null;

    }
}
