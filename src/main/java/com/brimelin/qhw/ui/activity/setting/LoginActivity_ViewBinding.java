/*
 * Connects LoginActivity to its layout. The constructor stores the two EditText views in the
 * activity's fields. It then attaches debounced click listeners to the close, register,
 * forgot-password and login views, each forwarding to the activity method for that action. The
 * clickable views are kept in fields only so unbind can detach their listeners. unbind also nulls
 * the activity's fields and then target, and a second call throws IllegalStateException.
 */
package com.brimelin.qhw.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View closeView;

  private View registerView;

  private View forgetPasswordView;

  private View loginView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if either id is missing from the layout or is not an EditText,
    // and its message names the quoted field.
    target.ed_loginName = Utils.findRequiredViewAsType(source, R.id.ed_loginName, "field 'ed_loginName'", EditText.class);
    target.ed_password = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'ed_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_close, "method 'img_close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.img_close(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'btn_register'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_register(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password, "method 'btn_forget_password'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_forget_password(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'btn_login'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_login(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ed_loginName = null;
    target.ed_password = null;

    // Listeners are cleared before the references are dropped, so clicks after unbind no longer
    // reach the activity.
    closeView.setOnClickListener(null);
    closeView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    loginView.setOnClickListener(null);
    loginView = null;

    this.target = null;
  }
}
