/*
 * Connects PasswdValidDialog's title, input and two buttons to the inflated layout. Each button
 * tap goes through a debouncing listener to the dialog's matching handler. The button views are
 * also kept here so unbind can detach their listeners. unbind clears the dialog's fields and may
 * run only once.
 */
package com.brimelin.qhw.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;

public class PasswdValidDialog_ViewBinding<T extends PasswdValidDialog> implements Unbinder {
  protected T target;

  private View negativeView;

  private View positiveView;

  @UiThread
  public PasswdValidDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.passwd_valid_title = Utils.findRequiredViewAsType(source, R.id.passwd_valid_title, "field 'passwd_valid_title'", TextView.class);
    target.passwd_valid_input = Utils.findRequiredViewAsType(source, R.id.passwd_valid_input, "field 'passwd_valid_input'", EditText.class);
    // Required view; a missing id fails here, naming both the field and the handler it serves.
    view = Utils.findRequiredView(source, R.id.passwd_valid_negative, "field 'passwd_valid_negative' and method 'passwd_valid_negative'");
    target.passwd_valid_negative = Utils.castView(view, R.id.passwd_valid_negative, "field 'passwd_valid_negative'", Button.class);
    negativeView = view;
    // A cancel tap goes to passwd_valid_negative, which reports onCancel and then dismisses.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.passwd_valid_negative();
      }
    });
    view = Utils.findRequiredView(source, R.id.passwd_valid_positive, "field 'passwd_valid_positive' and method 'passwd_valid_positive'");
    target.passwd_valid_positive = Utils.castView(view, R.id.passwd_valid_positive, "field 'passwd_valid_positive'", Button.class);
    positiveView = view;
    // A confirm tap goes to passwd_valid_positive, whose effect depends on the dialog's mode.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.passwd_valid_positive();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, the dialog's text setters skip their view updates.
    target.passwd_valid_title = null;
    target.passwd_valid_input = null;
    target.passwd_valid_negative = null;
    target.passwd_valid_positive = null;

    negativeView.setOnClickListener(null);
    negativeView = null;
    positiveView.setOnClickListener(null);
    positiveView = null;

    this.target = null;
  }
}
