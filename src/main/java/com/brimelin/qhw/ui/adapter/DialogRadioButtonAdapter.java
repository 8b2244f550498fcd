/*
 * Adapts a list of AutoBidProjectType to CheckedTextView rows, each showing the project type and
 * ticked from the item's own checked flag; a subclass changes only the row layout.
 */
package com.brimelin.qhw.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.brimelin.qhw.net.entity.AutoBidProjectType;

import java.util.List;

/**
 * 单选列表对话框的适配器
 */
public class DialogRadioButtonAdapter extends BaseAdapter {
	private List<AutoBidProjectType> items;
	private Context context;
	/**
	 * Protected so a subclass can swap the layout in its constructor; any replacement must have a
	 * CheckedTextView as its root, because getView casts the row to one.
	 */
	protected int rowLayout = android.R.layout.simple_list_item_single_choice;

	public DialogRadioButtonAdapter(Context context, List<AutoBidProjectType> items) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they do not stay attached to an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(rowLayout, parent, false);
		}
		CheckedTextView textView = (CheckedTextView) view;
		textView.setText(items.get(position).getProjectType());
		// The tick is read from the item on every bind, so a recycled row never keeps the previous
		// item's checked state.
		textView.setChecked(items.get(position).isChecked());
		return view;
	}
}
