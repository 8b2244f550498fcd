/*
 * Ties a message row's icon, message text and time text to the holder's fields by id, and clears
 * them on unbind. A second unbind throws, because target is already null.
 */
package com.brimelin.qhw.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;

public class MessageAdapter$ViewHolder_ViewBinding<T extends MessageAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder being filled; null after unbind.
   */
  protected T target;

  @UiThread
  public MessageAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A lookup fails if the id is absent from source or is not the named view class.
    target.img_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'img_icon'", ImageView.class);
    target.txt_message = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txt_message'", TextView.class);
    target.txt_createtime = Utils.findRequiredViewAsType(source, R.id.txt_createtime, "field 'txt_createtime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Emptied first, so a repeated unbind fails at the null check.
    this.target = null;

    target.img_icon = null;
    target.txt_message = null;
    target.txt_createtime = null;
  }
}
