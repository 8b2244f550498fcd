/*
 * Wires SafetyActivity's bound fields and click handlers to the views of a given layout, and takes
 * that wiring down again. The constructor looks up each required view by id, casts it where the
 * field needs a specific type, and assigns it to the target's field. Click views get listeners
 * that call the matching target method. Each click view is also kept in a field of its own,
 * because unbind needs it to remove the listener. unbind clears the target's fields and the
 * listeners and then drops the target, so it can only succeed once.
 */
package com.brimelin.qhw.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;

/**
 * Generic over T, so the same binding also serves subclasses of SafetyActivity; target holds the
 * activity until unbind.
 */
public class SafetyActivity_ViewBinding<T extends SafetyActivity> implements Unbinder {
    protected T target;

    /**
     * Click views are kept so that unbind can detach their listeners.
     */
    private View viewFinish;
    private View viewAvatar;
    private View viewPhoneAuth;
    private View viewRealName;
    private View viewGesture;
    private View viewLoginPassword;
    private View viewPaymentPassword;
    private View viewBankCard;
    private View viewExit;

    @UiThread
    public SafetyActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // view is reused for each click binding in turn; each listener reaches the activity
        // through the final target parameter.
        View view;
        target.alwaysMarqueeTextView = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'alwaysMarqueeTextView'", AlwaysMarqueeTextView.class);
        target.mivAvatarView = Utils.findRequiredViewAsType(source, R.id.safety_info_iv_avatar, "field 'mivAvatarView'", ImageView.class);
        target.mtvNickName = Utils.findRequiredViewAsType(source, R.id.safety_info_tv_nick_name, "field 'mtvNickName'", TextView.class);
        target.mtvMobileStatus = Utils.findRequiredViewAsType(source, R.id.safety_info_tv_mobile_status, "field 'mtvMobileStatus'", TextView.class);
        target.mtvIdCardStatus = Utils.findRequiredViewAsType(source, R.id.safety_info_tv_real_name_status, "field 'mtvIdCardStatus'", TextView.class);
        target.mtvGestureStatus = Utils.findRequiredViewAsType(source, R.id.safety_info_tv_gesture_status, "field 'mtvGestureStatus'", TextView.class);
        target.mtvLoginPasswordStatus = Utils.findRequiredViewAsType(source, R.id.safety_info_tv_login_password, "field 'mtvLoginPasswordStatus'", TextView.class);
        target.mtvPaymentPasswordStatus = Utils.findRequiredViewAsType(source, R.id.safety_info_tv_payment_password, "field 'mtvPaymentPasswordStatus'", TextView.class);
        target.mtvBankCardStatus = Utils.findRequiredViewAsType(source, R.id.safety_info_tv_bank_card_status, "field 'mtvBankCardStatus'", TextView.class);

        view = Utils.findRequiredView(source, R.id.left_topbar, "method 'btn_finish'");
        viewFinish = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a
        // double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btn_finish(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.safety_info_lly_avatar, "method 'safety_info_lly_avatar'");
        viewAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // safety_info_lly_avatar and safety_info_lly_gesture take no View, so the clicked
                // view is not passed to them.
                target.safety_info_lly_avatar();
            }
        });

        view = Utils.findRequiredView(source, R.id.safety_info_lly_phone_auth, "method 'phone_auth_layout'");
        viewPhoneAuth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.phone_auth_layout(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.safety_info_lly_real_name, "method 'real_name_layout'");
        viewRealName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.real_name_layout(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.safety_info_lly_gesture, "method 'safety_info_lly_gesture'");
        viewGesture = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.safety_info_lly_gesture();
            }
        });

        view = Utils.findRequiredView(source, R.id.safety_info_lly_login_password, "method 'login_password_layout'");
        viewLoginPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.login_password_layout(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.safety_info_lly_payment_password, "method 'deal_password_layout'");
        viewPaymentPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deal_password_layout(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.safety_info_lly_bank_card, "method 'safety_info_lly_bank_card'");
        viewBankCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.safety_info_lly_bank_card(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.safety_info_btn_exit, "method 'safety_info_btn_exit'");
        viewExit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.safety_info_btn_exit(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is null only after an earlier unbind, because the last step clears it.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The target's fields are set to null so the activity no longer holds these views.
        this.target.alwaysMarqueeTextView = null;
        this.target.mivAvatarView = null;
        this.target.mtvNickName = null;
        this.target.mtvMobileStatus = null;
        this.target.mtvIdCardStatus = null;
        this.target.mtvGestureStatus = null;
        this.target.mtvLoginPasswordStatus = null;
        this.target.mtvPaymentPasswordStatus = null;
        this.target.mtvBankCardStatus = null;

        // Each listener is removed before the view reference is dropped; this relies on the views
        // the constructor saved.
        viewFinish.setOnClickListener(null);
        viewFinish = null;
        viewAvatar.setOnClickListener(null);
        viewAvatar = null;
        viewPhoneAuth.setOnClickListener(null);
        viewPhoneAuth = null;
        viewRealName.setOnClickListener(null);
        viewRealName = null;
        viewGesture.setOnClickListener(null);
        viewGesture = null;
        viewLoginPassword.setOnClickListener(null);
        viewLoginPassword = null;
        viewPaymentPassword.setOnClickListener(null);
        viewPaymentPassword = null;
        viewBankCard.setOnClickListener(null);
        viewBankCard = null;
        viewExit.setOnClickListener(null);
        viewExit = null;

        // Cleared last; the null check at the start of unbind depends on this.
        this.target = null;
    }
}
