/*
 * Shows voucher items from the ArrayAdapter's list, each row with a title and an image that
 * BitmapUtils loads from the item's image address.
 */
package com.brimelin.qhw.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.model.ItemInfo;
import com.brimelin.qhw.ui.view.ViewHelper;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class VoucherAdapter extends ArrayAdapter<ItemInfo> {

	private BitmapUtils bitmapUtils;
	private Context context;

	public VoucherAdapter(Context context, List<ItemInfo> objects) {
		// Passes 0 as the layout id because getView inflates its own row and never uses the base
		// class's view.
		super(context, 0, objects);
		this.context = context;
		bitmapUtils = new BitmapUtils(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemInfo itemInfo = getItem(position);
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.voucher_item_row, null);
		}
		TextView txt_title = (TextView) ViewHelper.findCachedView(view, R.id.txt_title);
		txt_title.setText(itemInfo.getTitle());

		ImageView img_image = (ImageView) ViewHelper.findCachedView(view, R.id.img_image);

		// BitmapUtils is given the view and the item's image address and fills the view itself.
		bitmapUtils.display(img_image, itemInfo.getImage());
		return view;
	}
}
