/*
 * Assigns ProjectDetailActivity's ten view fields from the inflated layout and connects seven
 * clickable views to its handlers; unbind undoes both. The constructor finds each view under
 * source and fails if an id is absent or of the wrong type. Each clickable view is kept in a
 * private field so unbind can detach its listener. Four detail rows share one handler,
 * project_detail_item_click, which tells them apart by view id. Every listener is a
 * DebouncingOnClickListener that forwards the clicked view. unbind clears the fields, the
 * listeners and target in that order, and a second call throws.
 */
package com.brimelin.qhw.ui.activity.project;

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

public class ProjectDetailActivity_ViewBinding<T extends ProjectDetailActivity> implements Unbinder {
  protected T target;

  /**
   * One stored reference per clickable view, kept only so unbind can remove its listener.
   */
  private View viewBtnInvest;

  private View viewProjectInfo;

  private View viewRiskInfo;

  private View viewAboutInfo;

  private View viewInvestRecord;

  private View viewImgJsj;

  private View viewLeftTopbar;

  @UiThread
  public ProjectDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.alwaysMarqueeTextView = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'alwaysMarqueeTextView'", AlwaysMarqueeTextView.class);
    target.txt_icon = Utils.findRequiredViewAsType(source, R.id.txt_icon, "field 'txt_icon'", TextView.class);
    // txt_title is checked against AlwaysMarqueeTextView, not a plain TextView, matching the
    // field's declared type.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", AlwaysMarqueeTextView.class);
    target.txt_yearRate = Utils.findRequiredViewAsType(source, R.id.txt_yearRate, "field 'txt_yearRate'", TextView.class);
    target.txt_term = Utils.findRequiredViewAsType(source, R.id.txt_term, "field 'txt_term'", TextView.class);
    target.txt_amount = Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'txt_amount'", TextView.class);
    target.txt_allow_amount = Utils.findRequiredViewAsType(source, R.id.txt_allow_amount, "field 'txt_allow_amount'", TextView.class);
    // btn_invest is both a field and a click target. It is looked up once as a View and then cast,
    // so the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_invest, "field 'btn_invest' and method 'btn_invest'");
    // The cast fails here if the layout's view is not a Button.
    target.btn_invest = Utils.castView(view, R.id.btn_invest, "field 'btn_invest'", Button.class);
    viewBtnInvest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.btn_invest(v);
      }
    });
    // The field names differ from their layout ids; the quoted string reports the field name on
    // failure.
    target.txt_bid_count = Utils.findRequiredViewAsType(source, R.id.tv_project_detail_invest_record_count, "field 'txt_bid_count'", TextView.class);
    target.txt_repayment_method = Utils.findRequiredViewAsType(source, R.id.project_detail_tv_repayment_method, "field 'txt_repayment_method'", TextView.class);
    // This is the first of four rows routed to the same handler. Each row's own view is passed,
    // and the handler uses its id to choose the tab index.
    view = Utils.findRequiredView(source, R.id.project_detail_projct_info, "method 'project_detail_item_click'");
    viewProjectInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.project_detail_item_click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.project_detail_risk_info, "method 'project_detail_item_click'");
    viewRiskInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.project_detail_item_click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.project_detail_about_info, "method 'project_detail_item_click'");
    viewAboutInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.project_detail_item_click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.project_detail_invest_record, "method 'project_detail_item_click'");
    viewInvestRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.project_detail_item_click(v);
      }
    });
    // The calculator icon has no activity field; only its listener is set.
    view = Utils.findRequiredView(source, R.id.img_jsj, "method 'img_jsj'");
    viewImgJsj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.img_jsj(v);
      }
    });
    // The top-bar back control finishes the activity through btn_finish.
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
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity's fields are nulled first, so its later code cannot reach views from this
    // layout.
    target.alwaysMarqueeTextView = null;
    target.txt_icon = null;
    target.txt_title = null;
    target.txt_yearRate = null;
    target.txt_term = null;
    target.txt_amount = null;
    target.txt_allow_amount = null;
    target.btn_invest = null;
    target.txt_bid_count = null;
    target.txt_repayment_method = null;

    // Each listener is removed before its stored view is dropped, so the views no longer point
    // back to the activity.
    viewBtnInvest.setOnClickListener(null);
    viewBtnInvest = null;
    viewProjectInfo.setOnClickListener(null);
    viewProjectInfo = null;
    viewRiskInfo.setOnClickListener(null);
    viewRiskInfo = null;
    viewAboutInfo.setOnClickListener(null);
    viewAboutInfo = null;
    viewInvestRecord.setOnClickListener(null);
    viewInvestRecord = null;
    viewImgJsj.setOnClickListener(null);
    viewImgJsj = null;
    viewLeftTopbar.setOnClickListener(null);
    viewLeftTopbar = null;

    // Nulling target last is what makes a second unbind fail at the guard.
    this.target = null;
  }
}
