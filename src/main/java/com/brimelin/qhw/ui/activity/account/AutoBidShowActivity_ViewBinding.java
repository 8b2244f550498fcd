/*
 * Looks up views in a root view, stores fourteen of them in fields of the target activity and
 * sends taps on five of them to its handler methods, each through a debounced listener. The
 * constructor does all the binding at once, and any missing or wrongly typed view stops it with an
 * exception naming the field or method. unbind may run only once after construction: it nulls the
 * target's view fields, detaches each listener through the view kept for it, and then drops the
 * target.
 */
package com.brimelin.qhw.ui.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;

public class AutoBidShowActivity_ViewBinding<T extends AutoBidShowActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. It is set to null by unbind, which is how a second
   * unbind call is detected.
   */
  protected T target;

  /**
   * This and the four View fields below are kept only so unbind can clear their click listeners.
   * The no-data panel is also stored in a target field.
   */
  private View viewLeftTopbar;

  private View viewNoData;

  private View viewSettings;

  private View viewSwitch;

  private View viewDelete;

  @UiThread
  public AutoBidShowActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not an
    // AlwaysMarqueeTextView. The quoted string only feeds that error message.
    target.mtvTitle = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'mtvTitle'", AlwaysMarqueeTextView.class);
    // The no-data panel is both a field and a click target. Tapping the empty state runs the same
    // btn_settings handler as the settings view bound further down.
    view = Utils.findRequiredView(source, R.id.auto_bid_show_no_data, "field 'mllyNoDataView' and method 'btn_settings'");
    target.mllyNoDataView = Utils.castView(view, R.id.auto_bid_show_no_data, "field 'mllyNoDataView'", LinearLayout.class);
    viewNoData = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_settings(v);
      }
    });
    target.mllyHasDataView = Utils.findRequiredViewAsType(source, R.id.auto_bid_show_has_data, "field 'mllyHasDataView'", LinearLayout.class);
    target.mtvSwitchStatus = Utils.findRequiredViewAsType(source, R.id.auto_bid_show_tv_switch_status, "field 'mtvSwitchStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.auto_bid_show_tb_switch, "field 'mtbSwitchView' and method 'auto_bid_show_tb_switch'");
    target.mtbSwitchView = Utils.castView(view, R.id.auto_bid_show_tb_switch, "field 'mtbSwitchView'", ToggleButton.class);
    viewSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam casts the clicked view to ToggleButton for the handler's parameter and throws
        // if it has another type. Because this is a click listener, the toggle's checked state has
        // already flipped when the handler runs.
        target.auto_bid_show_tb_switch((ToggleButton) Utils.castParam(v, "doClick", 0, "auto_bid_show_tb_switch", 0));
      }
    });
    target.mtvCurrentPosition = Utils.findRequiredViewAsType(source, R.id.auto_bid_show_current_position, "field 'mtvCurrentPosition'", TextView.class);
    target.mtvQueueSize = Utils.findRequiredViewAsType(source, R.id.auto_bid_show_queue_size, "field 'mtvQueueSize'", TextView.class);
    target.mtvProjectType = Utils.findRequiredViewAsType(source, R.id.auto_bid_show_info_project_type, "field 'mtvProjectType'", TextView.class);
    target.mtvProjectRate = Utils.findRequiredViewAsType(source, R.id.auto_bid_show_info_project_rate, "field 'mtvProjectRate'", TextView.class);
    target.mtvProjectRepa = Utils.findRequiredViewAsType(source, R.id.auto_bid_show_info_project_repa, "field 'mtvProjectRepa'", TextView.class);
    target.mtvProjectDuration = Utils.findRequiredViewAsType(source, R.id.auto_bid_show_info_project_duration, "field 'mtvProjectDuration'", TextView.class);
    target.mtvProjectBidMode = Utils.findRequiredViewAsType(source, R.id.auto_bid_show_info_project_bid_mode, "field 'mtvProjectBidMode'", TextView.class);
    target.mtvProjectBidAmountTag = Utils.findRequiredViewAsType(source, R.id.auto_bid_show_info_project_bid_amount_tag, "field 'mtvProjectBidAmountTag'", TextView.class);
    target.mtvProjectBidAmount = Utils.findRequiredViewAsType(source, R.id.auto_bid_show_info_project_bid_amount, "field 'mtvProjectBidAmount'", TextView.class);
    // The back view is only a click target, so no target field receives it.
    view = Utils.findRequiredView(source, R.id.left_topbar, "method 'btn_finish'");
    viewLeftTopbar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_finish(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_bid_show_settings, "method 'btn_settings'");
    viewSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_settings(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_bid_show_delete, "method 'btn_delete'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_delete(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mtvTitle = null;
    target.mllyNoDataView = null;
    target.mllyHasDataView = null;
    target.mtvSwitchStatus = null;
    target.mtbSwitchView = null;
    target.mtvCurrentPosition = null;
    target.mtvQueueSize = null;
    target.mtvProjectType = null;
    target.mtvProjectRate = null;
    target.mtvProjectRepa = null;
    target.mtvProjectDuration = null;
    target.mtvProjectBidMode = null;
    target.mtvProjectBidAmountTag = null;
    target.mtvProjectBidAmount = null;

    // Listeners are removed before the references are dropped, so these views no longer hold
    // anonymous listeners that point at the target.
    viewNoData.setOnClickListener(null);
    viewNoData = null;
    viewSwitch.setOnClickListener(null);
    viewSwitch = null;
    viewLeftTopbar.setOnClickListener(null);
    viewLeftTopbar = null;
    viewSettings.setOnClickListener(null);
    viewSettings = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;

    this.target = null;
  }
}
