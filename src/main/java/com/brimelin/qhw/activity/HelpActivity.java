/*
 * Runs a four-page introduction pager whose last page opens MainActivity and closes this screen
 * when tapped. onCreate inflates the pages into pageViews in display order and keeps the fourth
 * one as lastpage, with this activity as its click listener. It sizes the FlowIndicator to four
 * dots and hands the activity to HelpPageChangeListener and HelpPagerAdapter. The back key is
 * swallowed, so the last page is the only way out.
 */
package com.brimelin.qhw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.brimelin.qhw.R;
import com.brimelin.qhw.widget.FlowIndicator;

import java.util.ArrayList;

public class HelpActivity extends BaseActivity implements View.OnClickListener {
	FlowIndicator mFlowIndicator;
	
	ArrayList pageViews;
	
	ViewPager pager;
	
	View lastpage;
	
	private boolean fromThree;
	
	@Override
	public void onClick(View v) {
		// Removing the listener first means a second quick tap cannot start MainActivity again
		// before finish takes effect.
		v.setOnClickListener(null);
		this.startActivity(new Intent(HelpActivity.this, MainActivity.class));
		this.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_help);
		
		fromThree = getIntent().getBooleanExtra("isFromThree", false);
		
		pager = (ViewPager)findViewById(R.id.pager);
		mFlowIndicator = (FlowIndicator)findViewById(R.id.indicator);
		
		// Has to match the four pages added to pageViews below.
		mFlowIndicator.setCount(4);
		
		pageViews = new ArrayList();
		
        LayoutInflater inflater = getLayoutInflater();
        
        // Inflated first and kept in a field, so the same view object is both the fourth page and
        // the click target.
        lastpage = inflater.inflate(R.layout.help_page_4, null);
        pageViews.add(inflater.inflate(R.layout.help_page_1, null));
        pageViews.add(inflater.inflate(R.layout.help_page_2, null));
        pageViews.add(inflater.inflate(R.layout.help_page_3, null));
        pageViews.add(lastpage);
        
		lastpage.setOnClickListener(this);
		
		pager.setOnPageChangeListener(new HelpPageChangeListener(this));
		
		pager.setAdapter(new HelpPagerAdapter(HelpActivity.this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // Returning true without calling super makes the back key do nothing on this screen.
	        if(keyCode == KeyEvent.KEYCODE_BACK) {
	            return true;
	        } else {
	            return super.onKeyDown(keyCode, event);
	        }
    }
	
}
