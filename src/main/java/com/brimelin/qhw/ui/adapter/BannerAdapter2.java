/*
 * Supplies an endlessly scrolling image banner for a Gallery: it reports a huge item count and
 * maps each position back onto the feature list by remainder, so swiping wraps around. Each item
 * is a full-size center-cropped ImageView showing a remote image when one is set, otherwise a
 * local drawable resource.
 */
package com.brimelin.qhw.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.brimelin.qhw.model.FeaturesInfo;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 无限循环图片轮播适配器
 */
public class BannerAdapter2 extends BaseAdapter {

	private Context context;
	private BitmapUtils bitmapUtils;
	private List<FeaturesInfo> features;

	public BannerAdapter2(Context ctx, List<FeaturesInfo> features) {
		this.context = ctx;
		this.features = features;
		bitmapUtils = new BitmapUtils(ctx);
	}

	@Override
	public int getCount() {
		// A null or empty list reports zero, so no view is requested.
		return features != null && !features.isEmpty() ? Integer.MAX_VALUE : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Wraps the position into the list; with 3 features, position 7 gives 1.
		return features.isEmpty() ? 0 : position % features.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		int id = (int) getItemId(position);

		FeaturesInfo info = features.get(id);

		View view = convertView;
		ImageView iv;
		if (convertView == null) {
			iv = new ImageView(context);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			iv.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			view = iv;
		} else {
			iv = (ImageView) convertView;
		}

		if (info != null) {
			// A remote image address takes priority, and a local resource id of 0 means there is
			// none.
			if (!TextUtils.isEmpty(info.getImage())) {
				try {
					bitmapUtils.display(iv, info.getImage());
				} catch (Exception e) {
				}
			} else if (info.getLocalityImage() != 0) {
				iv.setImageResource(info.getLocalityImage());
			}
		}
		return view;
	}

}
