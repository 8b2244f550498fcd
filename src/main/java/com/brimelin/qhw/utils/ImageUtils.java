/*
 * Loads images from a URL into an ImageView through Glide without fade animations. One method
 * bypasses Glide's memory and disk caches; the other skips empty URLs.
 */
package com.brimelin.qhw.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageUtils {
    /**
     * 以不用缓存的方式加载图片
     * @param url
     */
    public static void loadImageNoCache(Context context,String url,ImageView imageView){
        // Clearing first cancels any pending request on the view, so an older load cannot finish
        // on top of this one.
        Glide.clear(imageView);
        Glide.with(context).load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 不为空才加上
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadImageIfNotEmpty(Context context,String url,ImageView imageView){
        // A null or empty URL leaves the current image in place.
        if(!TextUtils.isEmpty(url)){
            Glide.clear(imageView);
            Glide.with(context).load(url)
                    .dontAnimate()
                    .into(imageView);
        }
    }



}
