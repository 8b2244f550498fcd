/*
 * Wires PaymentActivity to its layout: the constructor looks up each required view, stores the
 * typed ones in the activity's fields, and attaches click listeners and a text watcher that call
 * the activity's handler methods. unbind clears the same fields and detaches those listeners. It
 * can run once only; a second call throws.
 */
package com.brimelin.qhw.ui.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;

public class PaymentActivity_ViewBinding<T extends PaymentActivity> implements Unbinder {
  protected T target;

  /**
   * Each view with a listener is kept here, so unbind can remove its listener after the activity
   * fields are cleared.
   */
  private View leftTopbarView;

  private View rightTopbarView;

  private View amountView;

  private View talvatiaModeView;

  private View baofooModeView;

  private View paymentButtonView;

  /**
   * Held because removeTextChangedListener needs the same watcher instance that was added.
   */
  private TextWatcher amountTextWatcher;

  @UiThread
  public PaymentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or of another type, naming the field in
    // the message.
    target.alwaysMarqueeTextView = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'alwaysMarqueeTextView'", AlwaysMarqueeTextView.class);
    // One lookup serves both the field and the click handler, so the same view gets the field
    // value and the listener.
    view = Utils.findRequiredView(source, R.id.ritht_topbar, "field 'ritht_topbar' and method 'ritht_topbar'");
    target.ritht_topbar = Utils.castView(view, R.id.ritht_topbar, "field 'ritht_topbar'", ImageView.class);
    rightTopbarView = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ritht_topbar(v);
      }
    });
    target.txt_BankCardNOView = Utils.findRequiredViewAsType(source, R.id.txt_BankCardNOView, "field 'txt_BankCardNOView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_amount, "field 'txt_amount' and method 'onAmountChanged'");
    target.txt_amount = Utils.castView(view, R.id.txt_amount, "field 'txt_amount'", EditText.class);
    amountView = view;
    // Only onTextChanged is forwarded, matching the TEXT_CHANGED callback that onAmountChanged is
    // declared with; the other two callbacks do nothing.
    amountTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(amountTextWatcher);
    target.mtvRealName = Utils.findRequiredViewAsType(source, R.id.payment_tv_real_name, "field 'mtvRealName'", TextView.class);
    target.mtvIdCard = Utils.findRequiredViewAsType(source, R.id.payment_tv_id_card, "field 'mtvIdCard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_topbar, "method 'btn_finish'");
    leftTopbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_finish(v);
      }
    });
    // The Talvatia and Baofoo rows share one handler, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.payment_lly_talvatia, "method 'payment_lly_pay_mode'");
    talvatiaModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.payment_lly_pay_mode(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_lly_baofoo, "method 'payment_lly_pay_mode'");
    baofooModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.payment_lly_pay_mode(v);
      }
    });
    // The payment button only forwards the click; validation happens in btn_payment.
    view = Utils.findRequiredView(source, R.id.btn_payment, "method 'btn_payment'");
    paymentButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_payment(v);
      }
    });
    // The order Talvatia, Baofoo must match mModeLinearLayoutList and the payMode values 0 and 1.
    target.mModeStatusList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.payment_iv_talvatia, "field 'mModeStatusList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.payment_iv_baofoo, "field 'mModeStatusList'", ImageView.class));
    // Talvatia comes first and Baofoo second, index for index with mModeStatusList.
    target.mModeLinearLayoutList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.payment_lly_talvatia, "field 'mModeLinearLayoutList'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.payment_lly_baofoo, "field 'mModeLinearLayoutList'", LinearLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null after a first unbind, so a second call fails here instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.alwaysMarqueeTextView = null;
    target.ritht_topbar = null;
    target.txt_BankCardNOView = null;
    target.txt_amount = null;
    target.mtvRealName = null;
    target.mtvIdCard = null;
    target.mModeStatusList = null;
    target.mModeLinearLayoutList = null;

    // Listeners are removed from the stored views, since the activity fields above no longer point
    // at them.
    rightTopbarView.setOnClickListener(null);
    rightTopbarView = null;
    ((TextView) amountView).removeTextChangedListener(amountTextWatcher);
    amountTextWatcher = null;
    amountView = null;
    leftTopbarView.setOnClickListener(null);
    leftTopbarView = null;
    talvatiaModeView.setOnClickListener(null);
    talvatiaModeView = null;
    baofooModeView.setOnClickListener(null);
    baofooModeView = null;
    paymentButtonView.setOnClickListener(null);
    paymentButtonView = null;

    // Clearing target last also marks this binding as spent for the null check above.
    this.target = null;
  }
}
