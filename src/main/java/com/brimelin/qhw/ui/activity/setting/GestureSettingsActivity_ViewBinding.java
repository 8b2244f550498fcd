/*
 * Connects GestureSettingsActivity to its layout. The constructor looks up the title text view and
 * the toggle and stores them in the activity's fields. It also attaches click listeners to the
 * toggle, the top bar's left button and the gesture lock row, each forwarding to the matching
 * activity method. unbind reverses this by nulling the activity fields and detaching each
 * listener. It may run only once, because a second call finds target null and throws.
 */
package com.brimelin.qhw.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;

public class GestureSettingsActivity_ViewBinding<T extends GestureSettingsActivity> implements Unbinder {
  protected T target;

  private View slideSwitchView;

  private View leftTopbarView;

  private View gestureLockView;

  @UiThread
  public GestureSettingsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.alwaysMarqueeTextView = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'alwaysMarqueeTextView'", AlwaysMarqueeTextView.class);
    // The toggle is both a field and a click target, so one lookup serves the cast and the
    // listener, and the view is kept in slideSwitchView for unbind.
    view = Utils.findRequiredView(source, R.id.slideSwitch, "field 'slideSwitch' and method 'slideSwitch'");
    target.slideSwitch = Utils.castView(view, R.id.slideSwitch, "field 'slideSwitch'", ToggleButton.class);
    slideSwitchView = view;
    // slideSwitch() is called without the clicked view because the activity method takes no
    // argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.slideSwitch();
      }
    });
    view = Utils.findRequiredView(source, R.id.left_topbar, "method 'btn_finish'");
    leftTopbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_finish(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_gestureLock, "method 'setting_gestureLock'");
    gestureLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setting_gestureLock(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.alwaysMarqueeTextView = null;
    target.slideSwitch = null;

    slideSwitchView.setOnClickListener(null);
    slideSwitchView = null;
    leftTopbarView.setOnClickListener(null);
    leftTopbarView = null;
    gestureLockView.setOnClickListener(null);
    gestureLockView = null;

    this.target = null;
  }
}
