/*
 * Confirms an investment in one project, starting from the ProjectInfo and balance passed in the
 * launching intent. A ListView carries two inflated header views with the project details and the
 * amount field, and its rows are the usable coupons. Each edit to the amount sets investAmount and
 * asks the server for the expected income. When the amount is nonzero, a successful income reply
 * also reloads the coupons for that amount. The income and coupon requests share currentCall, so
 * starting either one cancels the one still pending. Pull-to-refresh and every onResume reload the
 * project and the balance together. Submitting checks the amount, asks for confirmation, then bids
 * and opens the success screen.
 */
package com.brimelin.qhw.ui.activity.project;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.brimelin.qhw.R;
import com.brimelin.qhw.model.ProjectInfo;
import com.brimelin.qhw.net.callback.ResponseCallback;
import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.net.entity.InvestCoupon;
import com.brimelin.qhw.net.entity.Member;
import com.brimelin.qhw.net.handler.RequestUIHandler;
import com.brimelin.qhw.ui.activity.BaseActivity;
import com.brimelin.qhw.ui.activity.account.PaymentActivity;
import com.brimelin.qhw.ui.adapter.CouponListAdapter;
import com.brimelin.qhw.utils.ActivityStack;
import com.brimelin.qhw.utils.CommonUtils;
import com.brimelin.qhw.utils.Constants;
import com.brimelin.qhw.utils.DialogUtils2;
import com.brimelin.qhw.utils.LogUtils;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;
import com.brimelin.qhw.view.CircleProgressView;
import com.zhy.http.okhttp.request.RequestCall;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class InvestActivity extends BaseActivity implements PtrHandler {
	@BindView(R.id.title_topbar)
	AlwaysMarqueeTextView alwaysMarqueeTextView;

	/**
	 * These views are not bound by ButterKnife; initViews looks them up inside the inflated header
	 * views, so they are null until initViews runs.
	 */
	AlwaysMarqueeTextView txt_title;
	TextView txt_xianed, txt_balance, txt_info,txt_icon;
	CircleProgressView circleProgressbar;
	@BindView(R.id.common_ptr_frame_layout)
	PtrClassicFrameLayout mPtrFrameLayout;
	@BindView(R.id.lly_float_layout)
	LinearLayout floatLayout;
	TextView txt_all_invest;
	EditText mEtAmount;
	/**
	 * This view is found in the float header inside the list, while txt_coupon_count1 is bound
	 * from the activity layout under the same id; both always get the same coupon title.
	 */
	TextView coupon_count2;
	private CouponListAdapter couponAdapter;

	@BindView(R.id.listview)
	ListView listView;

	/**
	 * The adapter keeps this same list instance, so loadCoupons clears and refills it in place
	 * rather than replacing it.
	 */
	private List<InvestCoupon> coupons = new ArrayList<>();
	/**
	 * 0 means no coupon is selected, and it is sent as CouponID on submit.
	 */
	private int selectedCouponId;

	/**
	 * Holds the latest income or coupon request, so a new request can cancel whichever one is
	 * still pending.
	 */
	private RequestCall currentCall;

	private ProjectInfo project;
	/**
	 * It only limits the amount when the project's credit category is 9.
	 */
	private double maxInvestAmount = 0f;
	// 投资金额
	private double investAmount = 10000;
	/**
	 * Copied from the intent's project in initViews and used by loadProject to fetch fresh
	 * details.
	 */
	private int projectId;
	/**
	 * Starts from the intent extra and is replaced by loadBalance; btn_submit compares it with
	 * investAmount.
	 */
	private double balance;


	/**
	 * Appends the yuan character to the formatted amount and colours only the part before it; for
	 * example, if formatMoney returns a string of length 8, the span covers characters 0 to 8 and
	 * leaves the final character plain.
	 */
	private SpannableString formatAmount(double amount) {
		String money = CommonUtils.formatMoney(amount) + "元";
		SpannableString ss = new SpannableString(money);
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.chilean_fire)), 0, money.indexOf("元"),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return ss;
	}
	@BindView(R.id.txt_amount_message)
	TextView txt_amount_message;
	@BindView(R.id.txt_coupon_count)
	TextView txt_coupon_count1;

	/**
	 * 查询预计收益
	 */
	public void invest(final View view, final boolean reload) {
		// Any earlier income or coupon request still running is cancelled before this one starts.
		if (currentCall != null) {
			currentCall.cancel();
		}
		Map<String, String> params = new HashMap<>();
		params.put("ProjectID", String.valueOf(project.getID()));
		// The amount is either the typed value or 10000 when the field is empty or zero;
		// onAmountChanged decides which.
		params.put("Amount", CommonUtils.formatDecimal(investAmount));
		currentCall = getHttpApi().investIncome(
				params,
				new ResponseCallback<BaseResponse<String>>() {
					// startTime is fixed when the callback is created and only tags the log lines,
					// so all lifecycle entries of one request carry the same value.
					private long startTime = System.currentTimeMillis();



					@Override
					public void onCancel(Call call, Exception e, int id) {
						super.onCancel(call, e, id);
						LogUtils.debug("InvestActivity, btn_count, onCancel, "
								+ startTime);

					}

					@Override
					public void onFinish(int id) {
						super.onFinish(id);
						LogUtils.debug("InvestActivity, btn_count, onFinish, "
								+ startTime);

					}

					@Override
					public void onStart(Request request, int id) {
						super.onStart(request, id);
						LogUtils.debug("InvestActivity, btn_count, onStart, "
								+ startTime);

					}

					@Override
					public boolean onFailure(int requestCode, String result,
											 int id) {
						DialogUtils2.showMessage(InvestActivity.this.getActivity(),  result);
						return true;
					}

					@Override
					public void onSuccess(BaseResponse<String> response, int id) {
						super.onSuccess(response, id);
						String text = response.getData();

						String builder = "投资"
								+ CommonUtils
										.formatMoney(investAmount)
								+ "元，"
								+ "预计收益"
								+ CommonUtils
										.formatMoneyFromString(text) + "元";
						((TextView) view).setText(builder);
						// reload is true only for a nonzero typed amount, so coupons are fetched
						// for real amounts and not for the 10000 default.
						if (reload) {

							loadCoupons();
						}
					}
				});
	}

	/**
	 * The handler is shared with loadBalance when both run from onRefreshBegin.
	 */
	public void loadProject(final RequestUIHandler handler) {
		getHttpApi().investInfo(String.valueOf(projectId),
				new ResponseCallback<BaseResponse<ProjectInfo>>(handler) {
					@Override
					public void onCancel(Call call, Exception e, int id) {
						super.onCancel(call, e, id);
						stopRefresh();
					}

					@Override
					public boolean onFailure(int requestCode, String result, int id) {
						// A failure to load the project closes the screen once the dialog is
						// dismissed through its listener.
						DialogUtils2.showMessageDialog(getActivity(),
								result, new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										InvestActivity.this.finish();
									}
								});
						stopRefresh();
						return true;
					}

					@Override
					public void onSuccess(BaseResponse<ProjectInfo> response, int id) {

						super.onSuccess(response, id);
						ProjectInfo data = response.getData();
						if (data != null) {
							// Replacing project means a later submit and the newbie cap use the
							// refreshed data.
							project = data;

							txt_title.setText(project.getTitle());

							maxInvestAmount = project.getMaxInvestAmount();
							if(9==project.getCreditCategory())//新手标
								mEtAmount.setHint("单笔限投"+maxInvestAmount+"元");
							// The remaining amount is the total minus the amount already bid; for
							// example, 100000 minus 40000 shows 60000.
							txt_xianed.setText(CommonUtils.formatMoney((project.getAmount() - project.getBidAmount())) + "元");
							// The progress is truncated to an int, so 45.9 becomes 45.
							circleProgressbar.setProgress(Double.valueOf(project.getProgress()).intValue());
							Constants.setProgressbar(project,circleProgressbar);

						} else {
							DialogUtils2.showMessage(InvestActivity.this.getActivity(),  "获取项目详情失败");
						}
					}
				});
	}

	@OnClick(R.id.left_topbar)
	public void btn_finish(View view) {
		finish();
	}

	@OnClick(R.id.btn_invest)
	public void btn_submit(View view) {
		LogUtils.info("==["+mEtAmount.getText().toString()+"]");
		// An empty field or a lone "." is rejected first, because Double.parseDouble(".") would
		// throw.
		if(TextUtils.isEmpty(mEtAmount.getText()) || ".".equals(mEtAmount.getText().toString())) {
			DialogUtils2.showMessage(InvestActivity.this, "请输入正确的投资金额");
			return;
		}
		investAmount= Double.parseDouble(mEtAmount.getText().toString().trim());
		// The checks run in order: the minimum of 50, then the cap, which applies only to credit
		// category 9, then the balance.
		if(investAmount<50){
			DialogUtils2.showMessage(InvestActivity.this,"50起投");
			return ;
		}else if(investAmount>maxInvestAmount&&9==project.getCreditCategory()){
			DialogUtils2.showMessage(InvestActivity.this,"新手标，单笔限投"+maxInvestAmount+"元");
			return ;
		}

		// When the balance is short, the dialog offers the recharge screen and returns without
		// submitting; onResume reloads the balance when the user comes back.
		if(balance<investAmount){
			//说明余额不足
			new AlertDialog.Builder(InvestActivity.this)
					.setTitle("系统提示")
					.setMessage("您的可用余额不足")
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
								}
							})
					.setPositiveButton("充值",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									//跳转到充值界面
									Intent intent = new Intent(InvestActivity.this, PaymentActivity.class);
									startActivity(intent);
								}
							}).show();
			return;

		}
		// 提示
		String message = String.format("本次投资金额为%.2f元。\n" , investAmount);
		DialogUtils2.showConfirmDialog(this, message, "确定投资",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The bid is only sent from the positive button of this dialog.
						submitInvest();
					}
				}, "取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
	}

	/**
	 * The position counts the two header views, so it is shifted first; with 2 headers, position 3
	 * is coupon index 1.
	 */
	@OnItemClick(R.id.listview)
	void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position >= listView.getHeaderViewsCount()) {
			position = position - listView.getHeaderViewsCount();
			// Positions past the last coupon are ignored.
			if (position < coupons.size()) {
				// 设置当前项选中效果
				if (couponAdapter.getSelectedPosition() == position) {
					selectedCouponId = 0;
					couponAdapter.setSelectedPosition(-1);
				} else {
					selectedCouponId = coupons.get(position).getID();
					couponAdapter.setSelectedPosition(position);
				}

					couponAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * frame is not used; onResume calls this with null. One handler is passed to both loads.
	 */
	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		RequestUIHandler.DEFAULT handler = createLoadingHandler(2);
		loadProject(handler);
		loadBalance(handler);
	}

	/**
	 * The pull is checked against the list rather than content, so a refresh can only start when
	 * the list is scrolled to its top.
	 */
	@Override
	public boolean checkCanDoRefresh(final PtrFrameLayout frame,
			final View content, final View header) {
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView,
				header);
	}

	/**
	 * 余额
	 */
	public void loadBalance(final RequestUIHandler handler) {
		getHttpApi().member(getUserIdString(),
					new ResponseCallback<BaseResponse<Member>>(handler) {
					@Override
					public void onCancel(Call call, Exception e, int id) {
						super.onCancel(call, e, id);
						stopRefresh();
					}

					@Override
					public boolean onFailure(int requestCode, String result,
							int id) {
						DialogUtils2.showMessage(InvestActivity.this.getActivity(),  result);
						return true;
					}

					@Override
					public void onFinish(int id) {
						super.onFinish(id);
						// This onFinish ends the pull-to-refresh animation on every outcome of the
						// balance request.
						stopRefresh();
					}

					@Override
					public void onSuccess(BaseResponse<Member> response, int id) {
						super.onSuccess(response, id);
						Member data = response.getData();
						if (data != null) {
							balance=data.getBlance();
							txt_balance.setText(formatAmount(balance));
						} else {
							DialogUtils2.showMessage(InvestActivity.this.getActivity(),  "获取余额数据失败");
						}
					}
				});
	}

	/**
	 * 投资
	 */
	public void submitInvest() {

		Map<String, String> params = new HashMap<>();
		params.put("UserID", getUserIdString());
		params.put("ProjectID", String.valueOf(project.getID()));
		params.put("PaymentPassword", "");
		params.put("CouponID", String.valueOf(selectedCouponId));
		params.put("Amount", CommonUtils.formatDecimal(investAmount));


		getHttpApi().investBid(params,
						new ResponseCallback<BaseResponse<Object>>(createDefaultLoadingHandler()) {
							@Override
							public boolean onFailure(int requestCode, String result, int id) {
								return super.onFailure(requestCode, result, id);
							}
							@Override
							public void onSuccess(BaseResponse<Object> response, int id) {
								super.onSuccess(response, id);

								Intent intent = new Intent(
										InvestActivity.this,
										InvestSuccessActivity.class);

								Bundle bundle = new Bundle();
								bundle.putSerializable("projectInfo", project);
								// The project goes to the success screen, and this screen finishes
								// so that Back does not return to it.
								intent.putExtras(bundle);
								startActivity(intent);

								InvestActivity.this.finish();
							}
						});
	}

	/**
	 * The list and the selection are cleared before the request, so the old coupons disappear
	 * while the new ones load.
	 */
	public void loadCoupons() {
		coupons.clear();
		selectedCouponId = 0;
		couponAdapter.setSelectedPosition(-1);
		couponAdapter.notifyDataSetChanged();

		if (currentCall != null) {
			currentCall.cancel();
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("ProjectID", String.valueOf(project.getID()));
		params.put("UserID", getUserIdString());
		params.put("Amount", CommonUtils.formatDecimal(investAmount));

		currentCall = getHttpApi().investCoupon(
				params,
				new ResponseCallback<BaseResponse<List<InvestCoupon>>>(
						createCheckTokenHandler()) {

					private long startTime = System.currentTimeMillis();

					// The count is coloured inside the title; for example, 3 gives the title text
					// with the "3" alone coloured.
					private SpannableStringBuilder buildCouponTitle(int size) {
						SpannableString content = new SpannableString(String.valueOf(size));
						content.setSpan(new ForegroundColorSpan(-1298598), 0, String.valueOf(size).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						SpannableStringBuilder ssb = new SpannableStringBuilder();
						ssb.append("可用优惠券（");
						ssb.append(content);
						ssb.append("）");
						return ssb;
					}


					@Override
					public void onCancel(Call call, Exception e, int id) {
						super.onCancel(call, e, id);
						LogUtils.debug("InvestActivity, coupon, onCancel, "
								+ startTime);

					}

					@Override
					public void onFinish(int id) {
						super.onFinish(id);
						LogUtils.debug("InvestActivity, coupon, onFinish, "
								+ startTime);

					}

					@Override
					public void onStart(Request request, int id) {
						super.onStart(request, id);
						LogUtils.debug("InvestActivity, coupon, onStart, "
								+ startTime);

					}

					@Override
					public boolean onFailure(int requestCode, String result,
											 int id) {
						DialogUtils2.showMessage(InvestActivity.this.getActivity(),  result);
						return true;
					}

					@Override
					public void onSuccess(
							BaseResponse<List<InvestCoupon>> response, int id) {
						super.onSuccess(response, id);
						List<InvestCoupon> data = response.getData();

						if (data != null) {

							coupons.addAll(data);

							// Both branches leave no coupon selected, so every reload makes the
							// user pick again.
							if (coupons.size() > 0) {
								selectedCouponId = 0;
								couponAdapter.setSelectedPosition(-1);
								couponAdapter.notifyDataSetChanged();
							} else {
								selectedCouponId = 0;
							}
							// Both count views show the same title.
							txt_coupon_count1.setText(buildCouponTitle(coupons.size()));
							coupon_count2.setText(buildCouponTitle(coupons.size()));

						} else {
							DialogUtils2.showMessage(InvestActivity.this.getActivity(),  "获取优惠券失败");
						}
					}
				});
	}
	/**
	 * Cuts the input to two decimals: for "12.345", posDot is 2 and 5 is less than 6, so the text
	 * becomes "12.34". That setText fires this watcher again, so the call re-enters with the
	 * trimmed text.
	 */
	void onAmountChanged(CharSequence s, int start, int before, int count) {
		try{
			String temp = s.toString();
			if (temp.contains(".")) {//限制输入框只能输入2位小数
				int posDot = temp.indexOf(".");
				if (posDot + 3 < temp.length()) {
					s = temp.substring(0, posDot + 3);
					mEtAmount.setText(s);
					// The cursor is moved to the end, because setText would otherwise leave it at
					// the start.
					mEtAmount.setSelection(s.length());
				}
			}
			// An empty or zero amount resets investAmount to 10000, shows "0.00元", and previews
			// income without reloading coupons.
			if(TextUtils.isEmpty(mEtAmount.getText().toString().trim())||Double.parseDouble(mEtAmount.getText().toString().trim())==0){
				investAmount=10000;
				txt_amount_message.setText("0.00元");
				invest(txt_info, false);

			}else{
				investAmount= Double.parseDouble(mEtAmount.getText().toString().trim());
				txt_amount_message.setText(CommonUtils.formatMoney(investAmount) + "元");
				invest(txt_info, true);
			}
		}catch (Exception e){
	//报错的原因是在于：第一步不允许只存在 "."
	// 不用管
		}

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.invest_activity);

		// Binding must come before initViews, which uses the bound fields.
		ButterKnife.bind(this);

		ActivityStack.getInstance().addActivity(this);
		initViews();

		// The first income preview uses the default amount, because the field is still empty.
		invest(txt_info, false);
	}

	public void initViews() {
		alwaysMarqueeTextView.setText("确认投资");

		final Intent intent = getIntent();
		// The intent must carry a ProjectInfo, because it is dereferenced right away.
		project = (ProjectInfo) intent.getSerializableExtra("projectInfo");
		projectId = project.getID();

		final View header = View.inflate(this, R.layout.view_invest_header,
				null);

		View floatheader = View.inflate(this, R.layout.view_invest_float_header,
				null);

		View emptyview = View.inflate(this, R.layout.view_invest_coupon_empty,
				null);

		txt_title = (AlwaysMarqueeTextView) ButterKnife.findById(header, R.id.txt_projectInfo_title);

		this.txt_xianed = (TextView) ButterKnife.findById(header, R.id.txt_allow_amount);
		this.txt_balance = (TextView) ButterKnife.findById(header, R.id.txt_balance);
		this.mEtAmount = (EditText) ButterKnife.findById(header, R.id.ed_amount);
		this.txt_info = (TextView) ButterKnife.findById(header, R.id.txt_info);
		this.circleProgressbar = (CircleProgressView) ButterKnife.findById(header, R.id.circleProgressbar);
		this.coupon_count2 = (TextView) ButterKnife.findById(floatheader, R.id.txt_coupon_count);
		this.txt_all_invest = (TextView) ButterKnife.findById(header, R.id.txt_all_invest);
		this.txt_icon = (TextView) ButterKnife.findById(header, R.id.txt_icon);
		txt_all_invest.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Fills the field with the smaller of the truncated balance and the remaining
				// amount, each floored at 0; for example, a balance of 1234.56 and 800 remaining
				// give "800". The setText then runs onAmountChanged.
				int balancesub  = Double.valueOf(balance).intValue() ;
				int longindex  = Double.valueOf(project.getAmount()- project.getBidAmount()).intValue();
				if(balancesub<0){
					balancesub = 0;
				}
				if(longindex<0){
					longindex = 0;
				}
				mEtAmount.setText(String.valueOf(balancesub<longindex?balancesub:longindex));
			}
		});
		maxInvestAmount = project.getMaxInvestAmount();
		// The project type must be non-empty for substring(0,1).
		txt_icon.setText(project.getProjectType().substring(0,1));
		txt_title.setText(project.getTitle());
		txt_xianed.setText(CommonUtils.formatMoney(
				project.getAmount() - project.getBidAmount()) + "元");
		circleProgressbar.setProgress(Double.valueOf(project.getProgress()).intValue());
		Constants.setProgressbar(project,circleProgressbar);

		if(9==project.getCreditCategory())//新手标
			mEtAmount.setHint("单笔限投"+maxInvestAmount+"元");

		// The balance defaults to 0.0 when the extra is absent.
		balance=intent.getDoubleExtra("balance", 0.0);
		this.txt_balance.setText(formatAmount(balance));

		this.couponAdapter = new CouponListAdapter(this, coupons);

		// Headers are added before setAdapter, and the header comes first, then the float header;
		// onListItemClick relies on this count.
		this.listView.addHeaderView(header);
		this.listView.addHeaderView(floatheader);
		this.listView.setEmptyView(emptyview);
		this.listView.setAdapter(couponAdapter);
		floatLayout.setVisibility(View.GONE);
		initRefresh();
		mEtAmount.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				onAmountChanged(s, start, before, count);

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Dragging the list takes focus away from the amount field.
				if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
					View currentFocus=getCurrentFocus();
					if (currentFocus!=null)
						currentFocus.clearFocus();

				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int
					visibleItemCount, int totalItemCount) {
				// The floating layout shows once the first header has scrolled off, that is, when
				// the first visible item is at index 1 or later.
				if (firstVisibleItem>=1){
					floatLayout.setVisibility(View.VISIBLE);
				}else{
					floatLayout.setVisibility(View.GONE);

				}
			}
		});

	}

	protected void initRefresh() {
		// The null check lets this run on a layout without the refresh frame.
		if (mPtrFrameLayout != null) {
			mPtrFrameLayout.setLoadingMinTime(1000);
			mPtrFrameLayout.setResistance(1.7f);
			mPtrFrameLayout.setDurationToCloseHeader(800);
			mPtrFrameLayout.setDurationToClose(200);
			mPtrFrameLayout.setPtrHandler(this);
			mPtrFrameLayout.setLastUpdateTimeRelateObject(InvestActivity.this);
			mPtrFrameLayout.disableWhenHorizontalMove(true);
		}
	}

	protected void stopRefresh() {
		if (mPtrFrameLayout != null) {
			mPtrFrameLayout.setLastUpdateTimeRelateObject(InvestActivity.this);
			mPtrFrameLayout.refreshComplete();
		}
	}


	/**
	 * The project and balance are reloaded on every resume, for example after returning from the
	 * recharge screen.
	 */
	@Override
	public void onResume() {

		onRefreshBegin(null);

		super.onResume();
	}

}
