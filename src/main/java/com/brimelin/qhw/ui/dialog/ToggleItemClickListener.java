/*
 * Flips the clicked item's checked state and refreshes the adapter, leaving other items unchanged
 * so several can be checked at once.
 */
package com.brimelin.qhw.ui.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.brimelin.qhw.net.entity.AutoBidProjectType;

import java.util.List;

/**
 * 切换勾选状态的item点击事件
 */
public class ToggleItemClickListener extends BaseListClickListener<AutoBidProjectType> {

	public ToggleItemClickListener(List<AutoBidProjectType> beans, BaseAdapter adapter) {
		super(beans, adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
		AutoBidProjectType obj = getItem(position);
		// A collected list or an out-of-range position gives null, and the click is ignored.
		if(obj == null)
			return;
		obj.setIsChecked(!obj.isChecked());
		notifyAdapter();
	}
}
