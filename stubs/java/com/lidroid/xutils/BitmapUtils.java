/*
 * Stand-in for the xUtils library: only BitmapUtils.display, which loads the URL into the view
 * through Glide.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class BitmapUtils {
    private Context context;

    public BitmapUtils(Context context) {
        this.context = context;
    }

    public void display(ImageView imageView, String url) {
        Glide.with(context).load(url).dontAnimate().into(imageView);
    }
}
