/*
 * Lists AreaInfo cities as plain text rows labelled with each city's name.
 */
package com.brimelin.qhw.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brimelin.qhw.model.AreaInfo;

import java.util.List;

/**
 * 城市列表
 */
public class CityListAdapter extends ArrayAdapter<AreaInfo> {

	public CityListAdapter(Context context, List<AreaInfo> cities) {
		super(context, android.R.layout.simple_list_item_1, cities);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because simple_list_item_1's root is a TextView; the text ArrayAdapter
		// set from toString() is then overwritten with getName().
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(getItem(position).getName());
		return view;
	}
}
