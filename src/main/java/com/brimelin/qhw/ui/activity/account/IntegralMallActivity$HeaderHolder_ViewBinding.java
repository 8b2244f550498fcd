/*
 * Binds the mall header holder: it stores the banner gallery, its dot indicator and three text
 * fields on the holder, and wires the address row and the exchange-record row to the holder's
 * click methods. The two rows are kept in private fields only so unbind can detach their
 * listeners; unbind clears the holder fields, removes both listeners, drops the rows and the
 * holder, and throws if run a second time.
 */
package com.brimelin.qhw.ui.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;
import com.brimelin.qhw.widget.FeatureGallery;
import com.brimelin.qhw.widget.FlowIndicator;

public class IntegralMallActivity$HeaderHolder_ViewBinding<T extends IntegralMallActivity.HeaderHolder> implements Unbinder {
  protected T target;

  private View recordView;

  private View addrView;

  @UiThread
  public IntegralMallActivity$HeaderHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.fgImgs = Utils.findRequiredViewAsType(source, R.id.integral_mall_fg_feature, "field 'fgImgs'", FeatureGallery.class);
    target.fiDots = Utils.findRequiredViewAsType(source, R.id.integral_mall_fi_feature_dots, "field 'fiDots'", FlowIndicator.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.integral_mall_tv_score, "field 'tvScore'", TextView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.integral_mall_tv_addr, "field 'tvAddr'", TextView.class);
    target.tvRecord = Utils.findRequiredViewAsType(source, R.id.integral_mall_tv_ex_record, "field 'tvRecord'", TextView.class);
    View view;
    // The row view itself is not a holder field; only its click is routed, through a listener that
    // debounces rapid repeat taps, to integral_mall_lly_addr with the tapped view.
    view = Utils.findRequiredView(source, R.id.integral_mall_lly_addr, "method 'integral_mall_lly_addr'");
    addrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.integral_mall_lly_addr(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.integral_mall_lly_ex_record, "method 'integral_mall_lly_ex_record'");
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.integral_mall_lly_ex_record(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fgImgs = null;
    target.fiDots = null;
    target.tvScore = null;
    target.tvAddr = null;
    target.tvRecord = null;

    addrView.setOnClickListener(null);
    addrView = null;
    recordView.setOnClickListener(null);
    recordView = null;

    this.target = null;
  }
}
