/*
 * Lists BankItem entries as single text rows, each showing the bank's name.
 */
package com.brimelin.qhw.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brimelin.qhw.net.entity.BankItem;

import java.util.List;

/**
 * 银行列表
 */
public class BankListAdapter extends ArrayAdapter<BankItem> {

	public BankListAdapter(Context context, List<BankItem> banks) {
		super(context, android.R.layout.simple_list_item_1, banks);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// ArrayAdapter inflates or reuses the row and fills it from toString(); the cast holds
		// because this layout's root is a TextView, and the next line replaces that text with
		// getName().
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(getItem(position).getName());
		return view;
	}
}
