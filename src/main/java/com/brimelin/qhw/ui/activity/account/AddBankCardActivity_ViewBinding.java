/*
 * Looks up the views of an AddBankCardActivity's layout by id, stores them in the activity's
 * fields and sends clicks on seven of them to the activity's handler methods; unbind reverses all
 * of it. The constructor must run once against the inflated layout, and each required lookup
 * throws if its id is absent, so a layout change that drops one of these views breaks
 * construction. The clickable views are also kept in private fields here because unbind needs them
 * to detach the listeners, including two views that have no matching activity field. Calling
 * unbind a second time throws.
 */
package com.brimelin.qhw.ui.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;

public class AddBankCardActivity_ViewBinding<T extends AddBankCardActivity> implements Unbinder {
  /**
   * The bound activity; unbind treats a null here as proof that the bindings were already cleared,
   * and sets it to null as its last step.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for the six view
   * fields below.
   */
  private View viewBackListLayout;

  private View viewAreaListLayout;

  private View viewBtnNext;

  private View viewTxtLanguage;

  private View viewTxtSms;

  private View viewTxtForgetBank;

  private View viewLeftTopbar;

  /**
   * Each clickable view is fetched once as a plain View, cast into its activity field, remembered
   * in a private field and given a debouncing listener that calls the activity handler of the same
   * name through the captured final target.
   */
  @UiThread
  public AddBankCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.alwaysMarqueeTextView = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'alwaysMarqueeTextView'", AlwaysMarqueeTextView.class);
    target.ritht_topbar = Utils.findRequiredViewAsType(source, R.id.ritht_topbar, "field 'ritht_topbar'", TextView.class);
    target.txt_bankName = Utils.findRequiredViewAsType(source, R.id.txt_bankName, "field 'txt_bankName'", TextView.class);
    target.txt_city_name = Utils.findRequiredViewAsType(source, R.id.txt_city_name, "field 'txt_city_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_list_layout, "field 'back_list_layout' and method 'back_list_layout'");
    target.back_list_layout = Utils.castView(view, R.id.back_list_layout, "field 'back_list_layout'", LinearLayout.class);
    viewBackListLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back_list_layout(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.area_list_layout, "field 'area_list_layout' and method 'area_list_layout'");
    target.area_list_layout = Utils.castView(view, R.id.area_list_layout, "field 'area_list_layout'", LinearLayout.class);
    viewAreaListLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.area_list_layout(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'btn_next'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_next(v);
      }
    });
    target.ed_BankCardNO = Utils.findRequiredViewAsType(source, R.id.ed_BankCardNO, "field 'ed_BankCardNO'", EditText.class);
    target.ed_branchName = Utils.findRequiredViewAsType(source, R.id.ed_branchName, "field 'ed_branchName'", EditText.class);
    target.ed_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'ed_name'", EditText.class);
    // The field ed_sms_code is bound to the view with id code, and txt_sms below to id
    // txt_sms_code, so field names and ids differ for these two.
    target.ed_sms_code = Utils.findRequiredViewAsType(source, R.id.code, "field 'ed_sms_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_language, "field 'txt_language' and method 'txt_language'");
    target.txt_language = Utils.castView(view, R.id.txt_language, "field 'txt_language'", TextView.class);
    viewTxtLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.txt_language(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_sms_code, "field 'txt_sms' and method 'txt_sms'");
    target.txt_sms = Utils.castView(view, R.id.txt_sms_code, "field 'txt_sms'", TextView.class);
    viewTxtSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.txt_sms(v);
      }
    });
    // This view and the left top bar have no activity field; they are looked up only to attach
    // their click handlers, txt_forget_bank and btn_finish.
    view = Utils.findRequiredView(source, R.id.txt_forget_bank, "method 'txt_forget_bank'");
    viewTxtForgetBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.txt_forget_bank(v);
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
    // Stops a second unbind, since target is null only after a previous call has finished.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.alwaysMarqueeTextView = null;
    target.ritht_topbar = null;
    target.txt_bankName = null;
    target.txt_city_name = null;
    target.back_list_layout = null;
    target.area_list_layout = null;
    target.btn_next = null;
    target.ed_BankCardNO = null;
    target.ed_branchName = null;
    target.ed_name = null;
    target.ed_sms_code = null;
    target.txt_language = null;
    target.txt_sms = null;

    // Listeners are removed before the fields are dropped so the views no longer hold handlers
    // that reference the activity.
    viewBackListLayout.setOnClickListener(null);
    viewBackListLayout = null;
    viewAreaListLayout.setOnClickListener(null);
    viewAreaListLayout = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewTxtLanguage.setOnClickListener(null);
    viewTxtLanguage = null;
    viewTxtSms.setOnClickListener(null);
    viewTxtSms = null;
    viewTxtForgetBank.setOnClickListener(null);
    viewTxtForgetBank = null;
    viewLeftTopbar.setOnClickListener(null);
    viewLeftTopbar = null;

    // Cleared last; this null is what makes any later unbind throw.
    this.target = null;
  }
}
