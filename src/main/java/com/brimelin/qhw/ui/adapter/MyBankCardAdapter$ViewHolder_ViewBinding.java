/*
 * Binds the four views of a bank card row into a MyBankCardAdapter.ViewHolder and clears them
 * again. The constructor looks each view up by id in the row and stores it in the matching holder
 * field. unbind nulls those fields and works only once: the first call drops the held target, so a
 * second call throws.
 */
package com.brimelin.qhw.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;

public class MyBankCardAdapter$ViewHolder_ViewBinding<T extends MyBankCardAdapter.ViewHolder> implements Unbinder {
  /**
   * Kept so unbind can reach the same holder; null once the bindings are cleared.
   */
  protected T target;

  @UiThread
  public MyBankCardAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_no = Utils.findRequiredViewAsType(source, R.id.txt_no, "field 'txt_no'", TextView.class);
    target.bank_card_bg = Utils.findRequiredViewAsType(source, R.id.bank_card_bg, "field 'bank_card_bg'", LinearLayout.class);
    target.img_bank_icon = Utils.findRequiredViewAsType(source, R.id.img_bank_icon, "field 'img_bank_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_name = null;
    target.txt_no = null;
    target.bank_card_bg = null;
    target.img_bank_icon = null;
  }
}
