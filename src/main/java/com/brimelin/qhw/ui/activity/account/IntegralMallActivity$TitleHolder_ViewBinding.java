/*
 * Finds the title row's icon by id and stores it on the holder, where the holder's constructor
 * then sets the section drawable; unbind clears that field and the holder reference, throwing
 * IllegalStateException if it runs twice.
 */
package com.brimelin.qhw.ui.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;

public class IntegralMallActivity$TitleHolder_ViewBinding<T extends IntegralMallActivity.TitleHolder> implements Unbinder {
  protected T target;

  @UiThread
  public IntegralMallActivity$TitleHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.view_integral_mall_title_iv_icon, "field 'ivImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivImage = null;

    this.target = null;
  }
}
