/*
 * Stand-in for the TouchGallery library: one page per image URL, each an ImageView loaded through
 * Glide (no zoom).
 */
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class UrlPagerAdapter extends BasePagerAdapter {

    public UrlPagerAdapter(Context context, List<String> resources) {
        super(context, resources);
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The library's page loads the image itself behind a progress bar; here Glide shows none.
        Glide.with(mContext).load(mResources.get(position)).dontAnimate().into(imageView);
        collection.addView(imageView, 0);
        return imageView;
    }
}
