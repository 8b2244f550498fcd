/*
 * Connects ChangeMobileActivity to its layout. The constructor fills the annotated view fields and
 * attaches debouncing click listeners that forward to txt_sms, btn_save and btn_finish. It keeps
 * each clicked view in a field so unbind can detach it. unbind clears those fields and listeners
 * and can run only once.
 */
package com.brimelin.qhw.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;

public class ChangeMobileActivity_ViewBinding<T extends ChangeMobileActivity> implements Unbinder {
  protected T target;

  private View viewTxtSms;

  private View viewBtnSave;

  private View viewLeftTopbar;

  @UiThread
  public ChangeMobileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView and its variants throw if the id is missing from the layout or the view has
    // the wrong type, so layout changes must keep these ids.
    target.alwaysMarqueeTextView = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'alwaysMarqueeTextView'", AlwaysMarqueeTextView.class);
    // txt_sms is both a field and a click target, so it is found once, cast into the field and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.txt_sms, "field 'txt_sms' and method 'txt_sms'");
    target.txt_sms = Utils.castView(view, R.id.txt_sms, "field 'txt_sms'", TextView.class);
    viewTxtSms = view;
    // DebouncingOnClickListener drops a click that arrives right after another, which keeps a
    // double tap from sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.txt_sms(v);
      }
    });
    target.ritht_topbar = Utils.findRequiredViewAsType(source, R.id.ritht_topbar, "field 'ritht_topbar'", TextView.class);
    target.ed_loginName = Utils.findRequiredViewAsType(source, R.id.ed_loginName, "field 'ed_loginName'", EditText.class);
    target.ed_code = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'ed_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'btn_save'");
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_save(v);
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

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.alwaysMarqueeTextView = null;
    target.txt_sms = null;
    target.ritht_topbar = null;
    target.ed_loginName = null;
    target.ed_code = null;

    viewTxtSms.setOnClickListener(null);
    viewTxtSms = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewLeftTopbar.setOnClickListener(null);
    viewLeftTopbar = null;

    this.target = null;
  }
}
