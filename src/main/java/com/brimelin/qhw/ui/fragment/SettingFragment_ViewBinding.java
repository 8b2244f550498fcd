/*
 * Connects a settings fragment to its layout. The constructor copies four views into the target's
 * fields and attaches debounced click listeners that forward eleven views to the target's handler
 * methods. Each clickable view is also kept here so unbind can detach its listener. The
 * constructor runs on the UI thread once the layout exists, and unbind runs once, after which the
 * target holds no bound view.
 */
package com.brimelin.qhw.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;

public class SettingFragment_ViewBinding<T extends SettingFragment> implements Unbinder {
  /**
   * Set to null in unbind; a null target marks the binding as already released.
   */
  protected T target;
  private View messageView;
  private View caseView;
  private View gestureLockView;
  private View noticeView;
  private View helpView;
  private View aboutView;
  private View feedbackView;
  private View topbarRtView;
  private View exitView;
  private View shareView;
  private View servicePhoneView;

  /**
   * The quoted descriptions only feed the error thrown when a required id is absent from source,
   * so a layout that drops one of these ids fails here, at bind time.
   */
  @UiThread
  public SettingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.left_topbar = Utils.findRequiredViewAsType(source, R.id.left_topbar, "field 'left_topbar'", Button.class);
    // The view with id txt_title must really be an AlwaysMarqueeTextView, or the typed lookup
    // throws.
    target.alwaysMarqueeTextView = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'alwaysMarqueeTextView'", AlwaysMarqueeTextView.class);
    target.txt_message_unreadcount = Utils.findRequiredViewAsType(source, R.id.txt_message_unreadcount, "field 'txt_message_unreadcount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.message_layout, "method 'message_layout'");
    messageView = view;
    // ButterKnife's debouncing drops a click that arrives before the main thread has processed the
    // previous one, and the flag is shared by all such listeners, so a fast second tap on any row
    // is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures the constructor's target parameter rather than the field, which is
        // why unbind must remove each listener as well.
        target.message_layout(v);
      }
    });
    // The case_layout view is routed to safety_Layout; the handler's name does not match the id.
    view = Utils.findRequiredView(source, R.id.case_layout, "method 'safety_Layout'");
    caseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.safety_Layout(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gestureLock_Layout, "method 'gestureLock_Layout'");
    gestureLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gestureLock_Layout(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.notice_layout, "method 'notice_layout'");
    noticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.notice_layout(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_layout, "method 'help_layout'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.help_layout(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_layout, "method 'about_layout'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.about_layout(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_layout, "method 'feedback_layout'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.feedback_layout(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.topbar_rt, "method 'showPopupWindow'");
    topbarRtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPopupWindow(v);
      }
    });
    // btn_exit is both a field and a click source, so one lookup serves both and castView checks
    // that it is a Button.
    view = Utils.findRequiredView(source, R.id.btn_exit, "field 'btn_exit' and method 'btn_exit'");
    target.btn_exit = Utils.castView(view, R.id.btn_exit, "field 'btn_exit'", Button.class);
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_exit(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_layout, "method 'share_layout'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share_layout(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_service_phone, "method 'txt_service_phone'");
    servicePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.txt_service_phone(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the target's fields leaves the fragment holding no reference to views that are
    // being destroyed.
    target.left_topbar = null;
    target.alwaysMarqueeTextView = null;
    target.txt_message_unreadcount = null;
    target.btn_exit = null;

    // Each listener references the target, so removing it cuts the path from a view back to the
    // fragment.
    messageView.setOnClickListener(null);
    messageView = null;
    caseView.setOnClickListener(null);
    caseView = null;
    gestureLockView.setOnClickListener(null);
    gestureLockView = null;
    noticeView.setOnClickListener(null);
    noticeView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    topbarRtView.setOnClickListener(null);
    topbarRtView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    servicePhoneView.setOnClickListener(null);
    servicePhoneView = null;

    // Cleared last, so a second unbind call is caught by the check at the top.
    this.target = null;
  }
}
