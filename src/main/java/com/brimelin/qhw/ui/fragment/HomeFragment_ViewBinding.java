/*
 * Binds HomeFragment's annotated view fields and its four click handlers from an inflated view,
 * and undoes all of it in unbind. The constructor looks up each required view by id, casts it
 * where the field type needs it, and keeps the four clickable views in fields so unbind can detach
 * their listeners. unbind then nulls the fragment's fields and its own target, so a second call
 * throws.
 */
package com.brimelin.qhw.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;
import com.brimelin.qhw.widget.FeatureGallery;
import com.brimelin.qhw.widget.FlowIndicator;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
    /**
     * Set in the constructor and cleared at the end of unbind; null means the bindings are already
     * cleared.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the listeners set on these views.
     */
    private View investView;
    private View platformDataView;
    private View safetyView;
    private View inviteView;

    @UiThread
    public HomeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing or has the wrong type; the quoted string
        // names the field in that error.
        target.mFeatureGallery =
                Utils.findRequiredViewAsType(source, R.id.video_feature, "field 'mFeatureGallery'", FeatureGallery.class);
        target.mllyBorrowContent =
                Utils.findRequiredViewAsType(source, R.id.home_lly_borrow_content, "field 'mllyBorrowContent'", LinearLayout.class);
        target.mFeatureDots =
                Utils.findRequiredViewAsType(source, R.id.video_feature_dots, "field 'mFeatureDots'", FlowIndicator.class);
        target.mtvBorrowName =
                Utils.findRequiredViewAsType(source, R.id.home_tv_borrow_name, "field 'mtvBorrowName'", TextView.class);
        target.mtvBorrowRate =
                Utils.findRequiredViewAsType(source, R.id.home_tv_borrow_rate, "field 'mtvBorrowRate'", TextView.class);
        target.mtvBorrowDuration =
                Utils.findRequiredViewAsType(source, R.id.home_tv_borrow_duration, "field 'mtvBorrowDuration'", TextView.class);
        target.mtvBorrowMoney =
                Utils.findRequiredViewAsType(source, R.id.home_tv_borrow_money, "field 'mtvBorrowMoney'", TextView.class);
        target.mtvBorrowLeft =
                Utils.findRequiredViewAsType(source, R.id.home_tv_borrow_left, "field 'mtvBorrowLeft'", TextView.class);
        target.mtvBorrowType =
                Utils.findRequiredViewAsType(source, R.id.home_tv_borrow_type, "field 'mtvBorrowType'", TextView.class);
        target.mvBorrowTypeDivier =
                Utils.findRequiredView(source, R.id.home_v_borrow_type_divider, "field 'mvBorrowTypeDivier'");
        target.mtvBorrowRepaymentType =
                Utils.findRequiredViewAsType(source, R.id.home_tv_borrow_repayment_type, "field 'mtvBorrowRepaymentType'", TextView.class);
        // The invest button is both a field and a click target, so it is found once and then cast
        // separately for the field.
        View view = Utils.findRequiredView(source, R.id.home_btn_invest, "field 'mbtnInvest' and method 'onInvestClick'");
        target.mbtnInvest = Utils.castView(view, R.id.home_btn_invest, "field 'mbtnInvest'", Button.class);
        investView = view;
        // Debouncing listeners drop rapid repeat clicks, and each one forwards to the matching
        // fragment method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInvestClick();
            }
        });

        // The platform data, safety and invite tiles are click targets only and set no fragment
        // field.
        view = Utils.findRequiredView(source, R.id.home_lly_platform_data, "method 'onPlatformDataClick'");
        platformDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onPlatformDataClick();
                }
        });
        view = Utils.findRequiredView(source, R.id.home_lly_safety, "method 'onSafetyClick'");
        safetyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSafetyClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.home_lly_invite, "method 'onInviteClick'");
        inviteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInviteClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call to unbind throws here because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mFeatureGallery = null;
        target.mllyBorrowContent = null;
        target.mFeatureDots = null;
        target.mtvBorrowName = null;
        target.mtvBorrowRate = null;
        target.mtvBorrowDuration = null;
        target.mtvBorrowMoney = null;
        target.mtvBorrowLeft = null;
        target.mtvBorrowType = null;
        target.mvBorrowTypeDivier = null;
        target.mtvBorrowRepaymentType = null;
        target.mbtnInvest = null;

        // Listeners are removed before the references are dropped, so these views no longer call
        // into the fragment.
        investView.setOnClickListener(null);
        investView = null;
        platformDataView.setOnClickListener(null);
        platformDataView = null;
        safetyView.setOnClickListener(null);
        safetyView = null;
        inviteView.setOnClickListener(null);
        inviteView = null;

        // Nulled last, which makes the check above reject any later call.
        this.target = null;
    }
}
