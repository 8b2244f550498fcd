/*
 * Shows the user's points history as a paged list, with a total-points header. initViews sets the
 * header to 0, swaps the base class's empty view for a points-specific layout and requests the
 * first page. Each successful page load appends its items and then fetches the member record to
 * refresh the total. Refresh resets the page before loading and load-more does not. A tip link
 * opens a dialog that shows the rules text from string resources.
 */
package com.brimelin.qhw.ui.activity.account;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimelin.qhw.R;
import com.brimelin.qhw.net.callback.ResponseCallback;
import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.net.entity.Member;
import com.brimelin.qhw.net.entity.ScoreItem;
import com.brimelin.qhw.net.handler.RequestUIHandler;
import com.brimelin.qhw.ui.activity.BaseListActivity;
import com.brimelin.qhw.ui.adapter.ScoreListAdapter;
import com.brimelin.qhw.utils.CommonUtils;
import com.brimelin.qhw.utils.DialogUtils2;
import com.brimelin.qhw.widget.dialog.MyMessageDialog;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreListActivity extends BaseListActivity<ScoreItem> {
	@BindView(R.id.title_topbar)
	TextView mtvTitle;
	@BindView(R.id.score_list_total_score)
	TextView mtvScore;


	/**
	 * 获取总积分
	 */
	private void loadTotalScore(RequestUIHandler handler) {
		getHttpApi().member(getUserIdString()
		,new ResponseCallback<BaseResponse<Member>>(handler) {
			@Override
			public void onSuccess(BaseResponse<Member> response, int statusCode) {
				super.onSuccess(response, statusCode);
				Member member = response.getData();
				if (member == null){
					DialogUtils2.showMessage(getActivity(),"获取总积分失败");
				}else{
					mtvScore.setText(buildTotalScoreText(CommonUtils.formatInteger(member.getTotalIntegral())));
				}
			}
		});
	}

	/**
	 * Returns the fixed label followed by the score. Only the score is coloured with
	 * R.color.carrot_orange, because the span is set on the score's own SpannableString before it
	 * is appended. Example: scoreText "0" gets a span over index 0 to 1, which sits after the
	 * label in the builder.
	 */
	private SpannableStringBuilder buildTotalScoreText(String scoreText) {
		SpannableStringBuilder builder = new SpannableStringBuilder("总积分  ");
		SpannableString spannableString = new SpannableString(scoreText);
		spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.carrot_orange)), 0, scoreText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		builder.append(spannableString);
		return builder;
	}

	private void initViews(){
		mtvTitle.setText("积分记录");
		ScoreListAdapter adapter = new ScoreListAdapter(this, getDataList());
		initViews(false,adapter);
		setListDivider(R.drawable.common_gray_line, 0);

		// The base empty view is removed and the points layout is inflated into the same
		// container. Inflating with a parent returns that parent, so the container itself becomes
		// the list's empty view.
		getEmptyViewContainer().removeAllViews();
		View emptyView = View.inflate(getActivity(), R.layout.view_score_list_empty, getEmptyViewContainer());
		getListView().setEmptyView(emptyView);

		// The header shows 0 until loadTotalScore answers.
		mtvScore.setText(buildTotalScoreText("0"));

		loadScoreList();
	}

	private void loadScoreList(){
		Map<String,String> params =new HashMap<>();
		params.put("UserID",getUserIdString());
		params.put("PageIndex",String.valueOf(getNextPage()));
		// The page size here is a fixed 30 and is not taken from getPageSize.
		params.put("PageSize",String.valueOf(30));
		getHttpApi().userIntegralList(params,
				new ResponseCallback<BaseResponse<List<ScoreItem>>>(createCheckTokenHandler()) {
					@Override
					public boolean onFailure(int statusCode, String message, int errorType) {
						onLoadError(statusCode, getString(R.string.error_load_data));
						return super.onFailure(statusCode, message, errorType);
					}

					@Override
					public void onSuccess(BaseResponse<List<ScoreItem>> response, int statusCode) {
						super.onSuccess(response, statusCode);
						List<ScoreItem> scoreItemList = response.getData();
						// Null data is treated as an empty page, so appendData still receives the
						// record count and the total is still refreshed.
						if (scoreItemList == null) {
							scoreItemList =new ArrayList<ScoreItem>();
						}
						appendData(scoreItemList, response.getRecordCount());
						// The total is fetched only after a page loads, so a failed list load
						// leaves the header unchanged.
						loadTotalScore(createCheckTokenHandler());
					}
				});
	}

	@OnClick({R.id.left_topbar})
	public void onRightTopbarClick(View view) {
		finish();
	}

	@OnClick(R.id.score_list_lly_tip)
	public void onTipClick(View view) {
		// The cast on null selects the DialogInterface.OnClickListener overload of
		// setPositiveListener.
		MyMessageDialog scoreTipDialog = new MyMessageDialog(this)
				.setMode(MyMessageDialog.MODE_MESSAGE)
				.setTitleText(this.getString(R.string.score_list_rule_title))
				.setMessageText(this.getString(R.string.score_list_rule_content))
				.setPositiveText(getString(R.string.score_list_rule_negative))
				.setPositiveListener((DialogInterface.OnClickListener) null);
		scoreTipDialog.show();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_score_list);
		ButterKnife.bind(this);

		initViews();
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// resetPage before loadScoreList makes a refresh ask for the first page again.
		resetPage();
		loadScoreList();
	}

	@Override
	public void onLoadMore(LoadMoreContainer loadMoreContainer) {
		loadScoreList();
	}
}
