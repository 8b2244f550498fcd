/*
 * Four-page swipe guide shown full screen. onCreate inflates four layouts and hands the list to an
 * inner PagerAdapter, which adds and removes those same View instances. A FlowIndicator of four
 * dots follows the selected page. Tapping the final page opens MainActivity and finishes this
 * activity.
 */
package com.brimelin.qhw.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.brimelin.qhw.R;
import com.brimelin.qhw.ui.activity.BaseActivity;
import com.brimelin.qhw.ui.activity.MainActivity;
import com.brimelin.qhw.widget.FlowIndicator;

import java.util.ArrayList;

public class HelpActivity extends BaseActivity implements
        View.OnClickListener {
    ViewPager viewPager;
    ArrayList<View> pageViews;
    View lastPageView;
    FlowIndicator flowIndicator;
    private boolean fromThree;

    @Override
    public void onClick(View v) {
        // The listener is removed before navigating, so a second tap during the transition cannot
        // start MainActivity twice.
        v.setOnClickListener(null);
        startActivity(new Intent(HelpActivity.this, MainActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullScreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        fromThree = getIntent().getBooleanExtra("isFromThree", false);
        viewPager = (ViewPager) findViewById(R.id.help_viewpage);
        flowIndicator = (FlowIndicator) findViewById(R.id.video_feature_dots);
        // The dot count is fixed at 4 and must match the number of views added to pageViews below,
        // or the dots and pages fall out of step.
        flowIndicator.setCount(4);
        pageViews = new ArrayList<>();
        LayoutInflater inflater = getLayoutInflater();
        // The last page is inflated separately and kept in lastPageView so the click listener can
        // be attached to it after it joins the list at index 3.
        lastPageView = inflater.inflate(R.layout.help_item4, null);
        pageViews.add(inflater.inflate(R.layout.help_item0, null));
        pageViews.add(inflater.inflate(R.layout.help_item1, null));
        pageViews.add(inflater.inflate(R.layout.help_item2, null));
        pageViews.add(lastPageView);

        lastPageView.setOnClickListener(this);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // The selected index goes straight to the indicator, 0 to 3 for the four pages.
                flowIndicator.setSeletion(arg0);

            }


        });

        viewPager.setAdapter(new PageAdapter());
    }

    /**
     * Serves the prebuilt views directly. instantiateItem adds the view for a position and returns
     * that view as the page key, which isViewFromObject matches by identity, and destroyItem
     * removes it again. No state is saved or restored.
     */
    class PageAdapter extends PagerAdapter {

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));
        }

        @Override
        public void finishUpdate(View arg0) {

        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the user cannot leave the guide except by
        // tapping the final page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
