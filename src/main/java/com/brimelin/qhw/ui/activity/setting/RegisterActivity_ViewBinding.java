/*
 * Connects RegisterActivity's fields and click handlers to the views under source. The constructor
 * finds each view by id, assigns it to the activity field and attaches a DebouncingOnClickListener
 * that forwards taps to the matching method. Clickable views are also kept here so that unbind can
 * remove their listeners. unbind nulls every field and the target, so a second call throws.
 */
package com.brimelin.qhw.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * Cleared to null by unbind, which checks it to detect a repeated call.
   */
  protected T target;

  /**
   * Kept only so unbind can detach its listener; the activity has no field for the triangle row.
   */
  private View viewRegisterLlyTriangle;

  private View viewTxtLanguage;

  private View viewTxtSms;

  private View viewBtnRegister;

  private View viewServiceProtocol;

  private View viewLeftTopbar;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if an id is absent or the view has a different type. A layout that
    // drops any of these ids therefore fails during bind in onCreate, not on first use.
    target.alwaysMarqueeTextView = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'alwaysMarqueeTextView'", AlwaysMarqueeTextView.class);
    target.ed_loginName = Utils.findRequiredViewAsType(source, R.id.ed_loginName, "field 'ed_loginName'", EditText.class);
    target.ed_password = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'ed_password'", EditText.class);
    target.ed_referrer = Utils.findRequiredViewAsType(source, R.id.ed_referrer, "field 'ed_referrer'", EditText.class);
    // txt_language is both a field and a click target, so the view is found once, cast for the
    // field and stored for unbind.
    view = Utils.findRequiredView(source, R.id.txt_language, "field 'txt_language' and method 'txt_language'");
    target.txt_language = Utils.castView(view, R.id.txt_language, "field 'txt_language'", TextView.class);
    viewTxtLanguage = view;
    // Forwards the tapped view, which txt_language casts to TextView and restyles.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.txt_language(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_sms, "field 'txt_sms' and method 'txt_sms'");
    target.txt_sms = Utils.castView(view, R.id.txt_sms, "field 'txt_sms'", TextView.class);
    viewTxtSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.txt_sms(v);
      }
    });
    target.ed_code = Utils.findRequiredViewAsType(source, R.id.code, "field 'ed_code'", EditText.class);
    target.img_triangle = Utils.findRequiredViewAsType(source, R.id.register_tv_triangle, "field 'img_triangle'", ImageView.class);
    target.lly_ref = Utils.findRequiredViewAsType(source, R.id.register_lly_ref, "field 'lly_ref'", LinearLayout.class);
    target.cb_agreement = Utils.findRequiredViewAsType(source, R.id.register_cb_agreement, "field 'cb_agreement'", CheckBox.class);
    // The register button has no field on the activity; it is found only to attach its click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'btn_register'");
    viewBtnRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_register(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_lly_triangle, "method 'register_lly_triangle'");
    viewRegisterLlyTriangle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // register_lly_triangle takes no argument, so the tapped view is not passed on.
        target.register_lly_triangle();
      }
    });
    view = Utils.findRequiredView(source, R.id.service_protocol, "method 'service_protocol'");
    viewServiceProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.service_protocol(v);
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

  /**
   * Nulls the view fields, then removes every stored listener. The anonymous listeners capture
   * target, so leaving them attached would keep the activity reachable through its views.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.alwaysMarqueeTextView = null;
    target.ed_loginName = null;
    target.ed_password = null;
    target.ed_referrer = null;
    target.txt_language = null;
    target.txt_sms = null;
    target.ed_code = null;
    target.img_triangle = null;
    target.lly_ref = null;
    target.cb_agreement = null;

    viewTxtLanguage.setOnClickListener(null);
    viewTxtLanguage = null;
    viewTxtSms.setOnClickListener(null);
    viewTxtSms = null;
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
    viewRegisterLlyTriangle.setOnClickListener(null);
    viewRegisterLlyTriangle = null;
    viewServiceProtocol.setOnClickListener(null);
    viewServiceProtocol = null;
    viewLeftTopbar.setOnClickListener(null);
    viewLeftTopbar = null;

    // Clearing target is what makes any later unbind throw IllegalStateException.
    this.target = null;
  }
}
