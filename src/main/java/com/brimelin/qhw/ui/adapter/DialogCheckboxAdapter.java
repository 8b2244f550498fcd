/*
 * Reuses DialogRadioButtonAdapter's row binding with multiple-choice rows; rowLayout is replaced
 * right after the superclass constructor, before any row is inflated.
 */
package com.brimelin.qhw.ui.adapter;

import android.content.Context;

import com.brimelin.qhw.net.entity.AutoBidProjectType;

import java.util.List;

/**
 * 多选列表对话框的适配器
 */
public class DialogCheckboxAdapter extends DialogRadioButtonAdapter {

	public DialogCheckboxAdapter(Context context, List<AutoBidProjectType> items) {
		super(context, items);
		rowLayout = android.R.layout.simple_list_item_multiple_choice;
	}
}
