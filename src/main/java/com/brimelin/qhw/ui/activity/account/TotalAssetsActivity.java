/*
 * Shows the user's fund statistics: balance, frozen amount, pending interest and principal,
 * income, and counts and totals for bids, recharges, withdrawals and referrals. The record is
 * requested in every onResume, so the numbers reload each time the screen comes back into view. On
 * success, showFundRecord fills the text views from the response. Amounts pass through CommonUtils
 * money formatting and counts through its integer formatting, each wrapped in a fixed format
 * string. The title is written only in showFundRecord, so it is set only after the first
 * successful load.
 */
package com.brimelin.qhw.ui.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimelin.qhw.R;
import com.brimelin.qhw.net.callback.ResponseCallback;
import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.net.entity.MemberFundRecord;
import com.brimelin.qhw.ui.activity.BaseActivity;
import com.brimelin.qhw.utils.CommonUtils;
import com.brimelin.qhw.utils.DialogUtils2;

import java.util.HashMap;
import java.util.Map;

public class TotalAssetsActivity extends BaseActivity {
	@BindView(R.id.title_topbar)
	TextView mtvTitle;
	@BindView(R.id.total_assets_tv_Balance)
	TextView mtvBalance;
	@BindView(R.id.total_assets_tv_TotalFreezeAmount)
	TextView mtvTotalFreezeAmount;
	@BindView(R.id.total_assets_tv_UnTotalInterest)
	TextView mtvUnTotalInterest;
	@BindView(R.id.total_assets_tv_TotalIncome)
	TextView mtvTotalIncome;
	@BindView(R.id.total_assets_tv_UnTotalPrincipal)
	TextView mtvUnTotalPrincipal;
	@BindView(R.id.total_assets_tv_ReceivedInterest)
	TextView mtvTotalInterest;
	@BindView(R.id.total_assets_tv_OverInterest)
	TextView mtvOverInterest;
	@BindView(R.id.total_assets_tv_BidCount)
	TextView mtvBidCount;
	@BindView(R.id.total_assets_tv_TotalBidAmount)
	TextView mtvTotalBidAmount;
	@BindView(R.id.total_assets_tv_RechargeCount)
	TextView mtvRechargeCount;
	@BindView(R.id.total_assets_tv_TotalRechargeAmount)
	TextView mtvTotalRechargeAmount;
	@BindView(R.id.total_assets_tv_WithdrawalCount)
	TextView mtvWithdrawalCount;
	@BindView(R.id.total_assets_tv_TotalWithdrawalAmount)
	TextView mtvTotalWithdrawalAmount;
	@BindView(R.id.total_assets_tv_RefereUserCount)
	TextView mtvRefereUserCount;
	@BindView(R.id.total_assets_tv_RecommendTotalBidAmount)
	TextView mRecommendTotalBidAmount;
	@BindView(R.id.total_assets_tv_RecommendIncome)
	TextView mtvRecommendIncome;

	/**
	 * The record's fields are strings, so formatMoneyFromString and formatIntegerFromString do
	 * both the parsing and the formatting for display.
	 */
	private void showFundRecord(MemberFundRecord memberFundRecord) {
		mtvTitle.setText("总资产");
		mtvBalance.setText(CommonUtils.formatMoneyFromString(memberFundRecord.getBalance()));
		mtvTotalFreezeAmount.setText(CommonUtils.formatMoneyFromString(memberFundRecord.getTotalFreezeAmount()));
		// Pending interest is the sum of two fields, each parsed with safeParseDouble before they
		// are added. Example: "12.50" and "3.25" become 15.75, which formatMoney then formats.
		mtvUnTotalInterest.setText(CommonUtils.formatMoney(CommonUtils.safeParseDouble(memberFundRecord.getUnTotalInterest())
				+ CommonUtils.safeParseDouble(memberFundRecord.getUnTotalBidInterest())));
		mtvTotalIncome.setText(CommonUtils.formatMoneyFromString(memberFundRecord.getTotalIncome()));
		mtvUnTotalPrincipal.setText(CommonUtils.formatMoneyFromString(memberFundRecord.getUnTotalPrincipal()));
		mtvTotalInterest.setText(CommonUtils.formatMoneyFromString(memberFundRecord.getTotalInterest()));
		mtvOverInterest.setText(CommonUtils.formatMoneyFromString(memberFundRecord.getOverInterest()));
		// Counts use the "%s笔" pattern and totals the "共%s元" pattern. The referral user count uses
		// the count pattern.
		mtvBidCount.setText(String.format("%s笔", CommonUtils.formatIntegerFromString(memberFundRecord.getBidCount())));
		mtvTotalBidAmount.setText(String.format("共%s元", CommonUtils.formatMoneyFromString(memberFundRecord.getTotalBidAmount())));
		mtvRechargeCount.setText(String.format("%s笔", CommonUtils.formatIntegerFromString(memberFundRecord.getRechargeCount())));
		mtvTotalRechargeAmount.setText(String.format("共%s元", CommonUtils.formatMoneyFromString(memberFundRecord.getTotalRechargeAmount())));
		mtvWithdrawalCount.setText(String.format("%s笔", CommonUtils.formatIntegerFromString(memberFundRecord.getWithdrawalCount())));
		mtvTotalWithdrawalAmount.setText(String.format("共%s元", CommonUtils.formatMoneyFromString(memberFundRecord.getTotalWithdrawalAmount())));
		mtvRefereUserCount.setText(String.format("%s笔", CommonUtils.formatIntegerFromString(memberFundRecord.getRefereUserCount())));
		mRecommendTotalBidAmount.setText(String.format("共%s元", CommonUtils.formatMoneyFromString(memberFundRecord.getRecommendTotalBidAmount())));
	}

	private void loadFundRecord() {
		Map<String,String> params =new HashMap<>();
		// The key here is "UserId", while the list screens send "UserID".
		params.put("UserId",getUserIdString());
		getHttpApi().memberFundRecord(params
				, new ResponseCallback<BaseResponse<MemberFundRecord>>(createDefaultLoadingHandler()) {
					@Override
					public boolean onFailure(int statusCode, String message, int errorType) {
						// A failure shows the server's message and returns true without calling
						// super.
						DialogUtils2.showMessage(getActivity(),message);
							return true;
					}

					@Override
					public void onSuccess(BaseResponse<MemberFundRecord> response, int statusCode) {
						super.onSuccess(response, statusCode);
						MemberFundRecord memberFundRecord = response.getData();
						// With null data showFundRecord is skipped, so the views keep whatever
						// they showed before and only a fixed message appears.
						if (memberFundRecord == null){
							DialogUtils2.showMessage(getActivity(),"获取统计信息失败");
						}else{
							showFundRecord(memberFundRecord);
						}
					}
				});
	}

	@OnClick(R.id.left_topbar)
	public void onRightTopbarClick(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_total_assets);
		// No data is loaded here. onResume runs after onCreate, so it also covers the first load.
		ButterKnife.bind(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		loadFundRecord();
	}
}
