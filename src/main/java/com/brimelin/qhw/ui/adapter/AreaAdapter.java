/*
 * Backs a list of areas in which each row shows an area name and, above it, a catalog letter taken
 * from the first pinyin initial of the name, shown only where that letter differs from the
 * previous row's.
 */
package com.brimelin.qhw.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.model.AreaInfo;
import com.brimelin.qhw.ui.view.ViewHelper;
import com.brimelin.qhw.utils.PinyinUtils;

import java.util.List;

/**
 * 适配器
 */
public class AreaAdapter extends BaseAdapter {
	private List<AreaInfo> areas;
	private Context context;

	public AreaAdapter(Context context, List<AreaInfo> areas) {
		this.areas = areas;
		this.context = context;
	}

	@Override
	public int getCount() {
		return areas.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AreaInfo areaInfo = areas.get(position);
		View view = convertView;
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.province_list_item, null);

		}
		// Any failure is printed and the row shows this item's name with its header hidden.
		try {
			TextView chars = (TextView) ViewHelper.findCachedView(view, R.id.tv_catalog);
			TextView txt_title = (TextView) ViewHelper.findCachedView(view, R.id.tv_name);
			// Taking the first character throws on empty initials, which sends this row into the
			// catch below.
			String initialDD = PinyinUtils.getInitialLetters(areaInfo.getName()).substring(0, 1);
			// The header shows at the first row and wherever the letter changes, so headers group
			// correctly only when names sharing a letter are adjacent; for initials starting B, B,
			// C, rows 0 and 2 show B and C and row 1 hides its header.
			if (position == 0) {
				chars.setVisibility(View.VISIBLE);
				chars.setText(initialDD);
			} else {
				String letter = PinyinUtils.getInitialLetters(areas.get(position - 1).getName()).substring(0, 1);
				if (initialDD.equals(letter)) {
					chars.setVisibility(View.GONE);
				} else {
					chars.setVisibility(View.VISIBLE);
					chars.setText(initialDD);
				}
			}
			txt_title.setText(areaInfo.getName());
		} catch (Exception e) {
			e.printStackTrace();
			((TextView) ViewHelper.findCachedView(view, R.id.tv_name)).setText(areaInfo.getName());
			ViewHelper.findCachedView(view, R.id.tv_catalog).setVisibility(View.GONE);
		}

		return view;
	}

}
