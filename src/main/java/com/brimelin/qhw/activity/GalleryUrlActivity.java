/*
 * Shows the image of every entry in the shared Constants.items list in a swipeable full-screen
 * pager, opening at the position passed as the "index" extra. onCreate copies each item's image
 * string into one list and gives that same list to both the UrlPagerAdapter and a
 * UrlPageChangeListener. It then attaches the adapter to the pager and moves to the start
 * position.
 */
package com.brimelin.qhw.activity;

import android.os.Bundle;

import com.brimelin.qhw.R;
import com.brimelin.qhw.model.ItemInfo;
import com.brimelin.qhw.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter;

public class GalleryUrlActivity extends BaseActivity  
{  
	private GalleryViewPager pager;
    
    private int startIndex;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.galery);
		
		// Defaults to 0 when the launching intent carries no "index" extra, so the gallery then
		// opens on the first image.
		startIndex = this.getIntent().getIntExtra("index", 0);
		
	    List<String> urlList = new ArrayList<String>();
	    
	    if(Constants.items.size() > 0)
	    {
			for(ItemInfo item : (List<ItemInfo>) Constants.items)
				urlList.add(item.getImage());
	    }
	    
		UrlPagerAdapter pagerAdapter = new UrlPagerAdapter(this, urlList);
		
		pagerAdapter.setOnItemChangeListener(new UrlPageChangeListener(GalleryUrlActivity.this, urlList));

		pager = (GalleryViewPager) findViewById(R.id.viewer);
		// Keeps up to three pages on each side of the current one alive, so nearby images need not
		// be rebuilt while swiping back and forth.
		pager.setOffscreenPageLimit(3);
		pager.setAdapter(pagerAdapter);
		// Called after setAdapter so that the index refers to pages the pager already knows about.
		pager.setCurrentItem(startIndex);
	}

}
