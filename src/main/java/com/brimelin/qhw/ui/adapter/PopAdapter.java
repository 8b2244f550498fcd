/*
 * Lists popup menu rows, each showing a title and an icon resource from the PopInfo at the same
 * position, reusing the row view passed in when there is one.
 */
package com.brimelin.qhw.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.model.PopInfo;
import com.brimelin.qhw.ui.view.ViewHelper;

import java.util.List;

/**
 * 适配器
 */
public class PopAdapter extends BaseAdapter {
	private List<PopInfo> popInfos;
	private Context context;

	public PopAdapter(Context context, List<PopInfo> popInfos) {
		this.popInfos = popInfos;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The count reads the list directly, so the list must be non-null before the adapter is
		// shown.
		return popInfos.size();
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
		PopInfo popInfo = popInfos.get(position);
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.pop_item_row, null);
		}

		TextView txt_title = (TextView) ViewHelper.findCachedView(view, R.id.txt_title);
		txt_title.setText(popInfo.getTitle());

		ImageView img_icon = (ImageView) ViewHelper.findCachedView(view, R.id.img_icon);
		// getIcon is passed straight through as a drawable resource id, so it must name an
		// existing resource.
		img_icon.setImageResource(popInfo.getIcon());
		return view;
	}
}
