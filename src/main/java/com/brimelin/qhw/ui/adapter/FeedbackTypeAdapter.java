/*
 * Lists FeedbackType entries as text rows labelled with each entry's type text.
 */
package com.brimelin.qhw.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brimelin.qhw.net.entity.FeedbackType;

import java.util.List;

/**
 * 反馈类型列表
 */
public class FeedbackTypeAdapter extends ArrayAdapter<FeedbackType> {

	public FeedbackTypeAdapter(Context context, List<FeedbackType> types) {
		super(context, android.R.layout.simple_list_item_1, types);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// ArrayAdapter handles inflation and reuse; only the label changes, from toString() to
		// getType().
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(getItem(position).getType());
		return view;
	}
}
