/*
 * Connects FeedbackActivity to its layout. The constructor fills the view fields and forwards text
 * changes in ed_contents to onTextChanged. It also attaches debouncing click listeners for the
 * type row, the submit button and the left top-bar button. Each view that gets a listener is kept
 * in a field, along with the watcher itself, so unbind can detach exactly what was attached.
 * unbind may run once; a second call throws.
 */
package com.brimelin.qhw.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  private View viewLeftTopbar;

  private View viewEdContents;

  /**
   * Held so unbind can remove this same instance, since removeTextChangedListener needs the object
   * that was added.
   */
  private TextWatcher edContentsTextWatcher;

  private View viewBtnSubmit;

  private View viewFeedbackType;

  @UiThread
  public FeedbackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is of the wrong type.
    target.alwaysMarqueeTextView = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'alwaysMarqueeTextView'", AlwaysMarqueeTextView.class);
    view = Utils.findRequiredView(source, R.id.ed_contents, "field 'ed_contents' and method 'onTextChanged'");
    target.ed_contents = Utils.castView(view, R.id.ed_contents, "field 'ed_contents'", EditText.class);
    viewEdContents = view;
    // Only onTextChanged is forwarded; the other two callbacks stay empty because the activity
    // binds just the TEXT_CHANGED callback.
    edContentsTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(edContentsTextWatcher);
    target.txt_message = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txt_message'", TextView.class);
    target.txt_type = Utils.findRequiredViewAsType(source, R.id.feedback_tv_type, "field 'txt_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.feedback_rly_type, "method 'feedback_rly_type'");
    viewFeedbackType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.feedback_rly_type(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'btn_submit'");
    viewBtnSubmit = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_submit(v);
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.alwaysMarqueeTextView = null;
    target.ed_contents = null;
    target.txt_message = null;
    target.txt_type = null;

    ((TextView) viewEdContents).removeTextChangedListener(edContentsTextWatcher);
    edContentsTextWatcher = null;
    viewEdContents = null;
    viewFeedbackType.setOnClickListener(null);
    viewFeedbackType = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewLeftTopbar.setOnClickListener(null);
    viewLeftTopbar = null;

    this.target = null;
  }
}
