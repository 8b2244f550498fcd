/*
 * Fills InvestSuccessActivity's three view fields from the inflated layout and routes clicks on
 * three buttons to its handlers; unbind reverses all of it. The constructor looks up each view
 * under source. Each clickable view is also kept in a private field, because unbind needs that
 * reference to detach the listener. Every listener is a DebouncingOnClickListener that forwards to
 * the matching target method. unbind may succeed only once: it clears the activity's fields and
 * the stored views, then nulls target, so a second call throws.
 */
package com.brimelin.qhw.ui.activity.project;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;

public class InvestSuccessActivity_ViewBinding<T extends InvestSuccessActivity> implements Unbinder {
  protected T target;

  /**
   * Stored only so unbind can remove its click listener.
   */
  private View viewBtnHome;

  private View viewBtnTz;

  private View viewLeftTopbar;

  @UiThread
  public InvestSuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not a TextView. The quoted string names the field
    // in that error.
    target.txt_icon = Utils.findRequiredViewAsType(source, R.id.txt_icon, "field 'txt_icon'", TextView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.alwaysMarqueeTextView = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'alwaysMarqueeTextView'", AlwaysMarqueeTextView.class);
    // The button needs no field on the activity, so a plain View lookup is enough.
    view = Utils.findRequiredView(source, R.id.btn_tz, "method 'btn_tz'");
    viewBtnTz = view;
    // The debouncing wrapper passes the clicked view on to the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.btn_tz(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_home, "method 'btn_home'");
    viewBtnHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.btn_home(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_topbar, "method 'btn_finish'");
    viewLeftTopbar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.btn_finish(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; calling it again fails fast instead of dereferencing
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txt_icon = null;
    target.txt_title = null;
    target.alwaysMarqueeTextView = null;

    // Listeners are detached so that the views no longer hold references back to the activity.
    viewBtnTz.setOnClickListener(null);
    viewBtnTz = null;
    viewBtnHome.setOnClickListener(null);
    viewBtnHome = null;
    viewLeftTopbar.setOnClickListener(null);
    viewLeftTopbar = null;

    // Cleared last; this is the flag the guard above checks.
    this.target = null;
  }
}
