/*
 * Makes a list behave as single choice: a click marks the clicked item checked and every other
 * item unchecked, refreshes the adapter, then dismisses the dialog when one was given.
 */
package com.brimelin.qhw.ui.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.brimelin.qhw.net.entity.AutoBidProjectType;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 单选的listView 点击item项 勾选取消其他项已选定
 */
public class SingleChoiceClickListener extends BaseListClickListener<AutoBidProjectType> {

	/**
	 * Held weakly like the list and adapter, so a closed dialog is not kept alive by this
	 * listener.
	 */
	private WeakReference<Dialog> dialogRef;

	public SingleChoiceClickListener(List<AutoBidProjectType> beans, BaseAdapter adapter) {
		super(beans, adapter);
	}

	public SingleChoiceClickListener(List<AutoBidProjectType> beans, BaseAdapter adapter, Dialog dialog) {
		this(beans, adapter);
		this.dialogRef = new WeakReference<Dialog>(dialog);
	}

	public void dismissDialog() {
		// no dialog was given when built without one
		if (this.dialogRef == null) {
			return;
		}
		Dialog dialog = this.dialogRef.get();
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// size() is reread on each pass, and items that come back null are skipped.
		for (int i = 0; i < size(); i++) {
			if (getItem(i) == null)
				continue;
			getItem(i).setIsChecked(position == i);
		}
		notifyAdapter();
		dismissDialog();
	}

}
