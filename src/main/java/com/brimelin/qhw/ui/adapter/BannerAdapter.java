/*
 * Supplies one full-size, center-cropped ImageView per banner for a Gallery-style widget, loading
 * each banner's image through ImageUtils. Row count and items come straight from the list passed
 * in, which the adapter keeps by reference.
 */
package com.brimelin.qhw.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.brimelin.qhw.net.entity.BannerItem;
import com.brimelin.qhw.utils.ImageUtils;

import java.util.List;

public class BannerAdapter extends BaseAdapter {

    private Context context;
    private List<BannerItem> banners;

    public BannerAdapter(Context context, List<BannerItem> banners) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public Object getItem(int position) {
        return banners.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids only stay stable while the list order stays
        // fixed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ImageView imageView;
        if (convertView == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Both -1 values are MATCH_PARENT, so each image fills its gallery cell.
            imageView.setLayoutParams(new Gallery.LayoutParams(-1, -1));
        } else {
            // A recycled view keeps its scale type and layout params; only its image source is
            // replaced below.
            imageView = (ImageView) convertView;
        }

        BannerItem banner = banners.get(position);
        ImageUtils.loadImageIfNotEmpty(context, banner.getImg(), imageView);
        return imageView;
    }
}
