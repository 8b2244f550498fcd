/*
 * Shows a swipeable gallery of images, one page per item in the shared Constants.items list, using
 * each item's image URL. It opens at the page given by the "index" extra, or the first page when
 * that extra is absent. Each page change shows a short toast built from the URL count and the
 * current page.
 */
package com.brimelin.qhw.ui.activity.project;

import android.os.Bundle;

import com.brimelin.qhw.R;
import com.brimelin.qhw.model.ItemInfo;
import com.brimelin.qhw.ui.activity.BaseActivity;
import com.brimelin.qhw.utils.Constants;
import com.brimelin.qhw.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import ru.truba.touchgallery.GalleryWidget.BasePagerAdapter;
import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter;

public class GalleryUrlActivity extends BaseActivity {

	private GalleryViewPager viewPager;

	private int index;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.gallery_view_pager);
		index = getIntent().getIntExtra("index", 0);
		final List<String> urls = new ArrayList<>();
		// When Constants.items is empty, urls stays empty and the pager gets an adapter with no
		// pages.
		if(Constants.items.size()>0){
			for (ItemInfo item :Constants.items){
				urls.add(item.getImage());
			}
		}
		UrlPagerAdapter pagerAdapter = new UrlPagerAdapter(this, urls);
		pagerAdapter.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {
			@Override
			public void onItemChange(int currentPosition) {
				// The text is the total count, a slash, then the 1-based position; for example,
				// five images on the third page give "5/3".
				ToastHelper.showToast(GalleryUrlActivity.this, urls.size()+"/"+(currentPosition+1), 10L);
			}
		});

		viewPager = (GalleryViewPager)findViewById(R.id.viewer);
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(pagerAdapter);
		// The start page is set only after the adapter is attached, because the pager needs the
		// adapter's page count to move to it.
		viewPager.setCurrentItem(index);
	}
}
