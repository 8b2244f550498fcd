/*
 * Connects the activity's annotated button and title fields and its click methods to views looked
 * up in the given source view, and detaches them in unbind. Each button is looked up as required,
 * cast, stored in the target field, and kept in a private field so unbind can later remove its
 * listener. Clicks pass through DebouncingOnClickListener to the matching target method. Unbinding
 * works once; a second call throws.
 */
package com.brimelin.qhw.ui.activity.project;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;

public class ProjectMoreDetailActivity_ViewBinding<T extends ProjectMoreDetailActivity> implements Unbinder {
  /**
   * Set to null by unbind, and unbind checks for that to detect a repeat call.
   */
  protected T target;

  /**
   * These views are kept only so unbind can remove their click listeners.
   */
  private View viewProjectInfo;

  private View viewRiskInfo;

  private View viewVoucher;

  private View viewBidRecord;

  private View viewFinish;

  @UiThread
  public ProjectMoreDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.alwaysMarqueeTextView = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'alwaysMarqueeTextView'", AlwaysMarqueeTextView.class);
    // One lookup serves both the field and the click listener. The description names both, so a
    // missing view reports what needed it.
    view = Utils.findRequiredView(source, R.id.btn_projectinfo, "field 'btn_projectinfo' and method 'btn_projectinfo'");
    target.btn_projectinfo = Utils.castView(view, R.id.btn_projectinfo, "field 'btn_projectinfo'", Button.class);
    viewProjectInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_projectinfo(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_riskinfo, "field 'btn_riskinfo' and method 'btn_riskinfo'");
    target.btn_riskinfo = Utils.castView(view, R.id.btn_riskinfo, "field 'btn_riskinfo'", Button.class);
    viewRiskInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_riskinfo(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_voucher, "field 'btn_voucher' and method 'btn_voucher'");
    target.btn_voucher = Utils.castView(view, R.id.btn_voucher, "field 'btn_voucher'", Button.class);
    viewVoucher = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_voucher(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bidrecord, "field 'btn_bidrecord' and method 'btn_bidrecord'");
    target.btn_bidrecord = Utils.castView(view, R.id.btn_bidrecord, "field 'btn_bidrecord'", Button.class);
    viewBidRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_bidrecord(v);
      }
    });
    // left_topbar gets only a click handler and has no field on the target.
    view = Utils.findRequiredView(source, R.id.left_topbar, "method 'btn_finish'");
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_finish(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.alwaysMarqueeTextView = null;
    target.btn_projectinfo = null;
    target.btn_riskinfo = null;
    target.btn_voucher = null;
    target.btn_bidrecord = null;

    // Removing the listeners drops the anonymous classes that hold the target.
    viewProjectInfo.setOnClickListener(null);
    viewProjectInfo = null;
    viewRiskInfo.setOnClickListener(null);
    viewRiskInfo = null;
    viewVoucher.setOnClickListener(null);
    viewVoucher = null;
    viewBidRecord.setOnClickListener(null);
    viewBidRecord = null;
    viewFinish.setOnClickListener(null);
    viewFinish = null;

    // Clearing target last marks this binding as used up.
    this.target = null;
  }
}
