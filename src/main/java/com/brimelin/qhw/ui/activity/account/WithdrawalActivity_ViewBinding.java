/*
 * Connects a WithdrawalActivity to its views. The constructor stores each required view in the
 * matching activity field. It routes clicks on the top-right icon, captcha image, password link,
 * apply button and back button, plus text changes in the amount field, to the activity's handler
 * methods. Each view that carries a handler is kept in a private field so unbind can detach
 * exactly what was attached. unbind nulls every field, removes each listener and the text watcher,
 * and clears the target; calling it twice throws IllegalStateException.
 */
package com.brimelin.qhw.ui.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;

public class WithdrawalActivity_ViewBinding<T extends WithdrawalActivity> implements Unbinder {
  protected T target;

  /**
   * One reference per view that received a listener. btn_apply and left_topbar have no activity
   * field, so these references are their only handles.
   */
  private View viewRithtTopbar;

  private View viewEdAmount;

  /**
   * Stored so unbind can remove this exact watcher instance from the amount field.
   */
  private TextWatcher edAmountTextWatcher;

  private View viewGraphCode;

  private View viewBackPayPass;

  private View viewApply;

  private View viewLeftTopbar;

  @UiThread
  public WithdrawalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.alwaysMarqueeTextView = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'alwaysMarqueeTextView'", AlwaysMarqueeTextView.class);
    // A view that needs both a field and a handler is found once with findRequiredView, then
    // castView checks its type before the field is set. This way the same View object gets both
    // the field and the listener.
    view = Utils.findRequiredView(source, R.id.ritht_topbar, "field 'ritht_topbar' and method 'ritht_topbar'");
    target.ritht_topbar = Utils.castView(view, R.id.ritht_topbar, "field 'ritht_topbar'", ImageView.class);
    viewRithtTopbar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ritht_topbar(v);
      }
    });
    target.txt_blance = Utils.findRequiredViewAsType(source, R.id.txt_blance, "field 'txt_blance'", TextView.class);
    target.txt_chargeWithdrawalAmount = Utils.findRequiredViewAsType(source, R.id.txt_chargeWithdrawalAmount, "field 'txt_chargeWithdrawalAmount'", TextView.class);
    target.txt_freeWithdrawalAmount = Utils.findRequiredViewAsType(source, R.id.txt_freeWithdrawalAmount, "field 'txt_freeWithdrawalAmount'", TextView.class);
    target.txt_bankName = Utils.findRequiredViewAsType(source, R.id.txt_bankName, "field 'txt_bankName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ed_amount, "field 'ed_amount' and method 'onAmountChanged'");
    target.ed_amount = Utils.castView(view, R.id.ed_amount, "field 'ed_amount'", EditText.class);
    viewEdAmount = view;
    // Only onTextChanged forwards to the activity, passing start, before and count unchanged. The
    // other two callbacks are empty.
    edAmountTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onAmountChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(edAmountTextWatcher);
    target.ed_paymentPassword = Utils.findRequiredViewAsType(source, R.id.ed_paymentPassword, "field 'ed_paymentPassword'", EditText.class);
    target.ed_code = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'ed_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_gcode, "field 'iv_gcode' and method 'getGraphCode'");
    target.iv_gcode = Utils.castView(view, R.id.iv_gcode, "field 'iv_gcode'", ImageView.class);
    viewGraphCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getGraphCode(v);
      }
    });
    target.txt_charge = Utils.findRequiredViewAsType(source, R.id.txt_charge, "field 'txt_charge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.withdraw_tv_back_paypass, "field 'txt_back_paypass' and method 'onBackPayPassClick'");
    target.txt_back_paypass = Utils.castView(view, R.id.withdraw_tv_back_paypass, "field 'txt_back_paypass'", TextView.class);
    viewBackPayPass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPayPassClick();
      }
    });
    target.img_bank_icon = Utils.findRequiredViewAsType(source, R.id.img_bank_icon, "field 'img_bank_icon'", ImageView.class);
    // btn_apply and left_topbar carry only a handler, so no activity field is set for them.
    view = Utils.findRequiredView(source, R.id.btn_apply, "method 'apply'");
    viewApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.apply(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_topbar, "method 'btn_finish'");
    viewLeftTopbar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_finish(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.alwaysMarqueeTextView = null;
    target.ritht_topbar = null;
    target.txt_blance = null;
    target.txt_chargeWithdrawalAmount = null;
    target.txt_freeWithdrawalAmount = null;
    target.txt_bankName = null;
    target.ed_amount = null;
    target.ed_paymentPassword = null;
    target.ed_code = null;
    target.iv_gcode = null;
    target.txt_charge = null;
    target.txt_back_paypass = null;
    target.img_bank_icon = null;

    viewRithtTopbar.setOnClickListener(null);
    viewRithtTopbar = null;
    ((TextView) viewEdAmount).removeTextChangedListener(edAmountTextWatcher);
    // The watcher is removed before its reference is dropped. Nulling it first would leave the
    // field listening with a watcher that still points at the activity.
    edAmountTextWatcher = null;
    viewEdAmount = null;
    viewGraphCode.setOnClickListener(null);
    viewGraphCode = null;
    viewBackPayPass.setOnClickListener(null);
    viewBackPayPass = null;
    viewApply.setOnClickListener(null);
    viewApply = null;
    viewLeftTopbar.setOnClickListener(null);
    viewLeftTopbar = null;

    // Clearing target last makes any later unbind call hit the guard above.
    this.target = null;
  }
}
