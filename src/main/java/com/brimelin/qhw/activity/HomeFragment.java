/*
 * Builds the home screen. It has a login button shown only to logged-out users, an auto-scrolling
 * banner gallery with dot indicator, site totals, and one featured project with an animated arc
 * progress and a status-dependent invest button. onCreateView injects the views, runs initViews,
 * starts a HomeLoadThread and posts a ScrollInitRunnable 300 ms later. iniData sends the home
 * request to HomeDataCallback, and analysis takes a MyResponseInfo and fills the banners, texts
 * and button. The banner list mFeatures is shared by reference with its adapter, so analysis
 * refills it in place and then notifies the adapter.
 */
package com.brimelin.qhw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.adapter.FeaturesAdapter;
import com.brimelin.qhw.model.FeaturesInfo;
import com.brimelin.qhw.model.MyResponseInfo;
import com.brimelin.qhw.model.ProjectInfo;
import com.brimelin.qhw.utils.Constants;
import com.brimelin.qhw.utils.DateFormatType;
import com.brimelin.qhw.utils.DateUtils;
import com.brimelin.qhw.utils.LogUtils;
import com.brimelin.qhw.utils.MoneyFormat;
import com.brimelin.qhw.utils.ToastUtils;
import com.brimelin.qhw.view.CircleProgressView;
import com.brimelin.qhw.widget.FeatureGallery;
import com.brimelin.qhw.widget.FlowIndicator;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {
	private View homeView;
	
	@ViewInject(R.id.btn_back)
	private Button btn_login;
	
	@ViewInject(R.id.image_menu)
	private ImageView imageView;
	
	private CircleProgressView mCircleBar;

	private PopupWindow popupWindow;

	PullToRefreshScrollView mPullRefreshScrollView;
	private ScrollView mScrollView;

	private FeatureGallery mFeatureGallery;

	FlowIndicator mFeatureDots;

	@ViewInject(R.id.feature_title)
	TextView tv_feature_title;

	ArrayList mFeatures;
	private FeaturesAdapter mFeaturesAdapter;

	@ViewInject(R.id.RegisterCount)
	private TextView RegisterCount;

	@ViewInject(R.id.TotalInvestAmount)
	private TextView TotalInvestAmount;
	
	@ViewInject(R.id.txt_title)
	private TextView txt_title;
	
	@ViewInject(R.id.txt_amount)
	private TextView txt_amount;
	
	@ViewInject(R.id.txt_term)
	private TextView txt_term;
	
	@ViewInject(R.id.txt_yearRate)
	private TextView txt_yearRate;
	
	@ViewInject(R.id.btn_investment)
	private Button btn_investment;

	Timer timer;

	private ListView listView;
	
	private ProjectInfo projectInfo;

	@OnClick(R.id.image_menu)
	public void showPopupWindow(View v) {
		v.getTop();
		// Multiplying before dividing keeps more precision with integer math: a bottom edge of 81
		// gives 81*3/2 = 121, where 81/2*3 would give 120.
		int height = v.getBottom() * 3 / 2;
		
		showPopupWindow(0, height, v);
	}

	@OnClick(R.id.btn_back)
	public void btn_login(View v) {
		Intent intent = new Intent(this.getActivity(), LoginActivity.class);
		startActivity(intent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		homeView = inflater.inflate(R.layout.fragment_home_truba, container,
				false);
		// Injection has to come before initViews, which uses btn_login and arcProgress as injected
		// from homeView.
		ViewUtils.inject(this, homeView);

		initViews();
		
		new HomeLoadThread(this).start();

		// Posts on mScrollView, which initViews assigns, so initViews must run before this line.
		mScrollView.postDelayed(new ScrollInitRunnable(this), 300);

		return homeView;
	}

	@OnClick(R.id.btn_investment)
	public void btn_investment(View v) {
		LogUtils.debug("btn_investment:"+projectInfo);
		// Nothing opens until analysis has parsed a project.
		if(projectInfo!=null){
			Intent intent = new Intent(HomeFragment.this.getActivity(), ProjectDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("projectInfo", projectInfo);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	private void initViews() {

		if (!Constants.isLogin(getActivity())) {
			btn_login.setVisibility(View.VISIBLE);
		} else {
			btn_login.setVisibility(View.GONE);
		}
		
		// arcProgress is an injected field even though it is declared near the end of the class.
		arcProgress.setFinishedStrokeColor(getResources().getColor(R.color.appTextColor));
		arcProgress.setUnfinishedStrokeColor(getResources().getColor(R.color.ptr_rotate_arrow));

		mPullRefreshScrollView = (PullToRefreshScrollView) homeView
				.findViewById(R.id.pull_refresh_scrollview);
		// The pull-to-refresh wrapper holds the real ScrollView, and that inner view is the one
		// later posted to.
		mScrollView = mPullRefreshScrollView.getRefreshableView();

		// Only a pull down from the top triggers HomeRefreshListener.
		mPullRefreshScrollView.setMode(Mode.PULL_FROM_START);

		mPullRefreshScrollView.setOnRefreshListener(new HomeRefreshListener(
				HomeFragment.this));

		mFeatureGallery = (FeatureGallery) homeView.findViewById(R.id.gallery);
		mFeatureDots = (FlowIndicator) homeView.findViewById(R.id.indicator);

		// The adapter is given this same list, so later loads refill it and call
		// notifyDataSetChanged instead of building a new adapter.
		mFeatures = new ArrayList();
		mFeaturesAdapter = new FeaturesAdapter(getActivity(), mFeatures);
		mFeatureGallery.setAdapter(mFeaturesAdapter);
		mFeatureGallery.setOnItemSelectedListener(new FeatureSelectedListener(
				HomeFragment.this));
		mFeatureGallery.setOnItemClickListener(new FeatureClickListener(
				HomeFragment.this));
	}

	final void iniData() {
		try {

			HttpUtils httpUtils = new HttpUtils();
			// 设置当前请求的缓存时间
			httpUtils.configCurrentHttpCacheExpiry(0*1000);

			// xUtils sends this asynchronously, and the outcome arrives in HomeDataCallback. A
			// cache lifetime of zero set just above keeps each load from being answered from the
			// cache.
			httpUtils.send(HttpMethod.GET, Constants.home,
					new HomeDataCallback(HomeFragment.this));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		// Auto-scroll is stopped while the fragment is paused and started again in onResume.
		mFeatureGallery.stopAutoScroll();
		super.onPause();
	}

	@Override
	public void onResume() {
		mFeatureGallery.startAutoScroll();
		super.onResume();
	}

	public void analysis(MyResponseInfo info) {

		try {
			// When the request failed, the server's result text is shown as a toast and no view is
			// changed.
			if (info.isSuccess()) {

				// A missing "Banners" key throws and skips the rest of analysis through the catch.
				// An empty array leaves the previous banners in place.
				JSONArray jsons = info.getMyData().getJSONArray("Banners");

				if (jsons != null && jsons.length() > 0) {

					mFeatures.clear();

					for (int i = 0; i < jsons.length(); i++) {
						JSONObject json = jsons.getJSONObject(i);

						FeaturesInfo fi = new FeaturesInfo();
						fi.setTitle(json.getString("Title"));
						fi.setUrl(json.getString("TargetUrl"));
						fi.setImage(json.getString("ImageUrl"));
						mFeatures.add(fi);
					}
				}
				
				RegisterCount.setText(MoneyFormat.formatNumber(info.getMyData().getDouble("RegisterCount"))+"人");
				
				TotalInvestAmount.setText(MoneyFormat.formatMoney(info.getMyData().getDouble("TotalInvestAmount")));
				
				Gson gson = new Gson();
				
				// Gson maps the "Project" object onto ProjectInfo. If that key is missing, the
				// exception comes after the banners and totals are updated but before any project
				// text changes.
				projectInfo = gson.fromJson(info.getMyData().getJSONObject("Project").toString(), ProjectInfo.class);
				
				String recommend = "推荐 "+projectInfo.getTitle();
				
				android.text.SpannableStringBuilder builder = new android.text.SpannableStringBuilder(recommend);
				
				ForegroundColorSpan blueSpan = new ForegroundColorSpan(getResources().getColor(R.color.appTextColor));

				// Colours only the first two characters, the two-character prefix, and leaves the
				// space and the title uncoloured.
				builder.setSpan(blueSpan, 0, 2,
						android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				txt_title.setText(builder);
				
				txt_amount.setText("融资"+MoneyFormat.formatNumber(projectInfo.getAmount()));
				
				txt_term.setText("期限"+projectInfo.getTerm()+projectInfo.getTermUnit());
				
				String yearRate = "年化收益"+MoneyFormat.formatPercent(projectInfo.getYearRate());
				
				android.text.SpannableStringBuilder builder1 = new android.text.SpannableStringBuilder(yearRate);
				
				ForegroundColorSpan blueSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.appTextColor));

				// The coloured span starts at index 4, just past the four-character label, so only
				// the formatted rate is highlighted.
				builder1.setSpan(blueSpan1, 4, yearRate.length(),
						android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				txt_yearRate.setText(builder1);
				
				// Reset to 0 so that ProgressTask can animate it up to the project's progress.
				arcProgress.setProgress(0);
				
				// Since timer is cleared just above, each successful load creates a new Timer.
				// ProgressTask starts after 1 s and repeats every 10 ms toward the progress
				// truncated to an int, so 67.8 becomes 67.
				timer = null;
				if (timer == null) {
					int mProgress = (int)projectInfo.getProgress();
					timer = new Timer();
					timer.schedule(new ProgressTask(HomeFragment.this,mProgress), 1000, 10);
				}
				
				// For status 3 the button is enabled only while the end time is later than the
				// current time, formatted with the same YYYY_MM_DD_HH_MM_SS pattern. Statuses 4,
				// 5, 6 and 11 change only the text, and any other status leaves the button as it
				// was.
				if(projectInfo.getStatus()==3){//筹款中
					if(DateUtils.isLater(projectInfo.getEndTime(), DateUtils.format(new Date(System.currentTimeMillis()),DateFormatType.YYYY_MM_DD_HH_MM_SS))){
						btn_investment.setText("立即投标");
						btn_investment.setEnabled(true);
					}else{
						btn_investment.setText("竞标结束");
						btn_investment.setEnabled(false);
					}
				}else if(projectInfo.getStatus()==4){
						btn_investment.setText("核保审批中");
				}else if(projectInfo.getStatus()==5){
						btn_investment.setText("还款中");
				}else if(projectInfo.getStatus()==6){
						btn_investment.setText("已还款");
				}else if(projectInfo.getStatus()==11){
					btn_investment.setText("已流标");
				}
				
				// The dots and the adapter are refreshed only when banners were loaded.
				if (mFeatures.size() > 0) {

					mFeatureDots.setCount(mFeatures.size());
					mFeaturesAdapter.notifyDataSetChanged();
				}
			} else {
				ToastUtils.show(getActivity(), info.getResultText());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@ViewInject(R.id.arc_progress)
	ArcProgress arcProgress;

	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands the activity result to the share SDK's single-sign-on handler for this request
		// code; a null handler means the result is not from an SSO login.
		UMSsoHandler ssoHandler = Constants.mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

}
