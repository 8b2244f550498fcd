/*
 * Looks up the required bottom ImageView in the source view and stores it in
 * LoadingActivity.mivBottom. unbind clears that field and target, and throws if called a second
 * time.
 */
package com.brimelin.qhw.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;

public class LoadingActivity_ViewBinding<T extends LoadingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoadingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mivBottom = Utils.findRequiredViewAsType(source, R.id.loading_iv_bottom, "field 'mivBottom'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mivBottom = null;

    this.target = null;
  }
}
