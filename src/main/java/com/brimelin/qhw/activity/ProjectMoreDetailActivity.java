/*
 * Shows one project's details as four swipeable pages (project info, risk info, vouchers, bid
 * records), each paired with a tab button, and requests a page's data from the server when its tab
 * becomes selected. onCreate reads the project id and starting page from the intent, then
 * initViews builds the pages and selects the starting tab. Tab clicks and swipes both end in
 * selectTab, which restyles the four buttons and calls the matching load method. Each load method
 * moves the pager and sends a GET with the project id appended to a Constants URL, and a callback
 * built with this activity handles the reply.
 */
package com.brimelin.qhw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.adapter.BidRecordAdapter;
import com.brimelin.qhw.adapter.DetailPagerAdapter;
import com.brimelin.qhw.adapter.GridAdapter;
import com.brimelin.qhw.utils.Constants;
import com.brimelin.qhw.utils.LogUtils;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_project_more_detail)
public class ProjectMoreDetailActivity extends BaseActivity implements OnPageChangeListener {

	/**
	 * The four page views, inflated once in initViews and added to the pager in this order, so
	 * each view's index equals the tab number used by selectTab.
	 */
	View projectInfoView, riskInfoView, voucherView, bidRecordView;
	
	private int projectId;
	private ViewPager viewPager;
	private ArrayList<View> pageViews;
	private DetailPagerAdapter pagerAdapter;
	/**
	 * Index of the shown page, from the "index" extra at start and then from onPageSelected; valid
	 * values are 0 to 3.
	 */
	private int currentPage;
	
	@ViewInject(R.id.title)
	private AlwaysMarqueeTextView titleView;//标题栏
	@ViewInject(R.id.btn_projectinfo)
	private Button projectInfoButton;
	@ViewInject(R.id.btn_riskinfo)
	private Button riskInfoButton;
	@ViewInject(R.id.btn_voucher)
	private Button voucherButton;
	@ViewInject(R.id.btn_bidrecord)
	private Button bidRecordButton;
	
	/**
	 * Adapters created in initViews over voucherList and bidRecordList, for the voucher grid and
	 * the bid-record list.
	 */
	GridAdapter voucherAdapter = null;
	BidRecordAdapter bidRecordAdapter = null;
	List voucherList = new ArrayList();
	List bidRecordList = new ArrayList();
	
	private void initViews(){
		titleView.setText("详情");
		LayoutInflater li = LayoutInflater.from(this);
		projectInfoView = li.inflate(R.layout.activity_project_more_detail_project,null);
		// Same layout as the project page but a separate view instance, because one view cannot
		// sit on two pages.
		riskInfoView  = li.inflate(R.layout.activity_project_more_detail_project,null);
		voucherView = li.inflate(R.layout.activity_project_more_detail_voucher, null);
		
		voucherAdapter = new GridAdapter(getApplicationContext(),voucherList);
		GridView gridView = (GridView)voucherView.findViewById(R.id.gv_pro_info);
		gridView.setAdapter(voucherAdapter);
		// The listener receives the activity so grid taps can reach its state.
		gridView.setOnItemClickListener(new GridItemClickListener(this));
		
		bidRecordView  = li.inflate(R.layout.activity_pro_more_detail_investrecord,null);
		bidRecordAdapter = new BidRecordAdapter(getApplicationContext(), bidRecordList);
		ListView listView = (ListView)bidRecordView.findViewById(R.id.list_view);
		listView.setAdapter(bidRecordAdapter);
		
		viewPager = (ViewPager)this.findViewById(R.id.viewpager);
		// Insertion order fixes the page indices: 0 project, 1 risk, 2 voucher, 3 bid record;
		// selectTab and the load methods hard-code these numbers.
		pageViews = new ArrayList<View>();
		pageViews.add(projectInfoView);
		pageViews.add(riskInfoView);
		pageViews.add(voucherView);
		pageViews.add(bidRecordView);
		
		pagerAdapter = new DetailPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(currentPage);
		// Called directly so the starting tab is highlighted and its data requested right after
		// the pager is set up.
		selectTab(currentPage);

	}

	/**
	 * Moves to page 0 and sends a GET to Constants.projectinfo followed by the id, so id 42 gives
	 * that URL plus "42"; a thrown exception is only printed and the page stays without data.
	 */
	public void loadProjectInfo() {
		viewPager.setCurrentItem(0);
		try {
			HttpUtils httpUtils = new HttpUtils();
			// A cache expiry of 0 keeps each visit to the tab from being answered out of the HTTP
			// cache.
			httpUtils.configCurrentHttpCacheExpiry(0);
			httpUtils.send(HttpRequest.HttpMethod.GET,
					Constants.projectinfo + projectId, new ProjectInfoCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * resetTabs runs first, so only the chosen button ends up highlighted; a value outside 0 to 3
	 * leaves all four grey and loads nothing.
	 */
	public void selectTab(int item) {
		resetTabs();
		if (item == 0) {
			projectInfoButton.setBackgroundResource(R.drawable.fhu_btn_projname);
			projectInfoButton.setTextColor(getResources().getColor(R.color.white));
			loadProjectInfo();
		}else if (item == 1) {
			riskInfoButton.setBackgroundResource(R.drawable.fhu_btn_projrisk);
			riskInfoButton.setTextColor(getResources().getColor(R.color.white));
			loadRiskInfo();
		} else if (item == 2) {
			// The voucher tab uses the same highlighted drawable as the risk tab.
			voucherButton.setBackgroundResource(R.drawable.fhu_btn_projrisk);
			voucherButton.setTextColor(getResources().getColor(R.color.white));
			loadVoucher();
		} else if (item == 3) {
			loadBidRecord();
			bidRecordButton.setBackgroundResource(R.drawable.fhu_btn_projlist);
			bidRecordButton.setTextColor(getResources().getColor(R.color.white));
		}
	}

	/**
	 * Page 1 counterpart of loadProjectInfo, using Constants.riskinfo plus the project id.
	 */
	public void loadRiskInfo() {
		viewPager.setCurrentItem(1);
		try {
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.configCurrentHttpCacheExpiry(0);
			httpUtils.send(HttpRequest.HttpMethod.GET,
					Constants.riskinfo + projectId, new RiskInfoCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each tab button sends its page index to selectTab, the same path a swipe takes.
	 */
	@OnClick(R.id.btn_bidrecord)
	public void btn_bidrecord(View source) {
		selectTab(3);
	}
	
	@OnClick(R.id.btn_finish)
	public void btn_finish(View source){
		finish();
	}
	@OnClick(R.id.btn_projectinfo)
	public void btn_projectinfo(View source) {
		selectTab(0);
	}

	@OnClick(R.id.btn_riskinfo)
	public void btn_riskinfo(View source) {
		selectTab(1);
	}

	@OnClick(R.id.btn_voucher)
	public void btn_voucher(View source) {
		selectTab(2);
	}

	/**
	 * Page 2 counterpart, using Constants.voucher plus the project id.
	 */
	public void loadVoucher() {
		viewPager.setCurrentItem(2);
		try {
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.configCurrentHttpCacheExpiry(0);
			httpUtils.send(HttpRequest.HttpMethod.GET, Constants.voucher
					+ projectId, new VoucherCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Page 3 counterpart, using Constants.bidrecord plus the project id.
	 */
	public void loadBidRecord() {
		viewPager.setCurrentItem(3);
		try {
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.configCurrentHttpCacheExpiry(0);
			httpUtils.send(HttpRequest.HttpMethod.GET, Constants.bidrecord
					+ projectId, new BidRecordCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gives all four buttons their unselected drawable and dark grey text; the voucher button
	 * shares the risk tab's drawable.
	 */
	public void resetTabs() {
		projectInfoButton.setBackgroundResource(R.drawable.fhu_tab_projname);
		projectInfoButton.setTextColor(getResources().getColor(R.color.DarkGrey));
		
		riskInfoButton.setBackgroundResource(R.drawable.fhu_tab_projrisk);
		riskInfoButton.setTextColor(getResources().getColor(R.color.DarkGrey));
		
		voucherButton.setBackgroundResource(R.drawable.fhu_tab_projrisk);
		voucherButton.setTextColor(getResources().getColor(R.color.DarkGrey));
		
		bidRecordButton.setBackgroundResource(R.drawable.fhu_tab_projlist);
		bidRecordButton.setTextColor(getResources().getColor(R.color.DarkGrey));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Both extras default to 0, so an intent without them opens page 0 for project id 0.
		projectId = intent.getIntExtra("ID", 0);
		currentPage = intent.getIntExtra("index", 0);
		LogUtils.debug("ID:" + projectId);
		LogUtils.debug("currentPage:"+currentPage);
		initViews();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		// Printed before currentPage is overwritten, so it shows the old page next to the new one.
		System.out.println( "on pageSelected = " + arg0 + "|curpage = " + currentPage );
		// Stored before selectTab so the field already holds the new page while the tab loads.
		currentPage = arg0;
		selectTab(currentPage);
	}
}
