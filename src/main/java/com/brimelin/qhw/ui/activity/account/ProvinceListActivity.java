/*
 * Lets the user pick a province and then a city. onCreate fetches the province list once, each
 * entry gets its initials from PinyinUtils, and the list is sorted with PinyinComparator before
 * the adapter is told to redraw. Touching a letter on the side bar shows that letter in an
 * overlay, which a delayed task hides after one second, and jumps the list to the first entry
 * whose initials start with it. Tapping a province opens CityListActivity for a result. A result
 * code of 2 is passed back to this activity's caller under the same code.
 */
package com.brimelin.qhw.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimelin.qhw.R;
import com.brimelin.qhw.model.AreaInfo;
import com.brimelin.qhw.net.callback.ResponseCallback;
import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.ui.activity.BaseActivity;
import com.brimelin.qhw.ui.adapter.AreaAdapter;
import com.brimelin.qhw.utils.DialogUtils2;
import com.brimelin.qhw.utils.PinyinComparator;
import com.brimelin.qhw.utils.PinyinUtils;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;
import com.brimelin.qhw.widget.MySideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProvinceListActivity extends BaseActivity implements MySideBar.OnTouchingLetterChangedListener{

	@BindView(R.id.title_topbar)
	AlwaysMarqueeTextView alwaysMarqueeTextView;
	@BindView(R.id.listview)
	ListView listview;
	@BindView(R.id.myView)
	MySideBar myView;
	@BindView(R.id.tvLetter)
	TextView overlay;

	/**
	 * Shared by the adapter, the letter search and the item click handler, so ListView positions
	 * are indexes into this list.
	 */
	private List<AreaInfo> areas = new ArrayList<>();
	private HideOverlayRunnable hideOverlayTask = new HideOverlayRunnable();
	/**
	 * Each touch removes the earlier post from this handler before posting again, so only the
	 * timer for the last touched letter hides the overlay.
	 */
	private Handler overlayHandler = new Handler();
	private AreaAdapter adapter;


	private void initViews() {
		alwaysMarqueeTextView.setText("选择省份");

		adapter = new AreaAdapter(this, areas);
		listview.setAdapter(adapter);
		myView.setOnTouchingLetterChangedListener(this);
		listview.setTextFilterEnabled(true);
		overlay.setVisibility(View.INVISIBLE);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
									int position, long id) {
				// The tapped province goes to CityListActivity as a serializable extra under
				// "cityInfo", with request code 2.
				AreaInfo cityInfo = areas.get(position);

				Intent intent = new Intent(ProvinceListActivity.this, CityListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("cityInfo", cityInfo);
				intent.putExtras(bundle);
				startActivityForResult(intent, 2);
			}
		});
	}

	@OnClick(R.id.left_topbar)
	public void btn_finish(View view) {
		finish();
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		overlay.setText(s);
		overlay.setVisibility(View.VISIBLE);
		// Removing the pending hide task first restarts the one-second timer, so the overlay stays
		// up while the finger keeps moving over letters.
		overlayHandler.removeCallbacks(hideOverlayTask);
		overlayHandler.postDelayed(hideOverlayTask, 1000);
		// A result of 0 means either no match or a match on the first row, so the first row is
		// checked before the list is moved there.
		int position = findPositionByLetter(s);
		if (position > 0 || (!areas.isEmpty() && areas.get(0).getPy().startsWith(s))) {
			listview.setSelection(position);
		}
	}

	/**
	 * Linear scan that returns the index of the first entry whose initials start with s, or 0 when
	 * none does. Example: with initials AH, BJ, CQ, s "B" gives 1 and s "Z" gives 0.
	 */
	public int findPositionByLetter(String s) {
		int result = 0;
		for (int i = 0; i < areas.size(); i++) {
			if (areas.get(i).getPy().startsWith(s)) {
				result = i;
				break;
			}
		}
		return result;
	}

	public void loadProvinces() {
		getHttpApi().bankArea(new ResponseCallback<BaseResponse<List<AreaInfo>>>(createDefaultLoadingHandler()) {
			@Override
			public boolean onFailure(int statusCode, String message, int errorType) {
				// Clicking the dialog finishes the activity, so a failed load leaves this screen
				// instead of showing an empty list.
				DialogUtils2.showMessageDialog(getActivity(), message, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				return true;
			}

			@Override
			public void onSuccess(BaseResponse<List<AreaInfo>> response, int statusCode) {
				super.onSuccess(response, statusCode);

				List<AreaInfo> areaInfo = response.getData();
				if (areaInfo == null) {
					// Null data goes through onFailure with a fixed message and error type 2, so
					// it ends the same way, with a dialog that closes the screen.
					onFailure(0,"获取地区信息失败", 2);
				} else {
					for (AreaInfo areaInfo1 : areaInfo) {
						// Initials are set before the entries are added and sorted, because
						// findPositionByLetter matches against getPy.
						areaInfo1.setPy(PinyinUtils.getInitials(areaInfo1.getName()));
						areas.add(areaInfo1);
					}

					// Sorts in place the list the adapter holds, then notifyDataSetChanged redraws
					// it.
					Collections.sort(areas, new PinyinComparator());
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	private class HideOverlayRunnable implements Runnable { // 隐藏字母浮层
		@Override
		public void run() {
			overlay.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on the result code, not the request code. Only code 2 is handled, and any other
		// result leaves this screen open.
		switch (resultCode) {
			case 2:
				int cityId = data.getIntExtra("ID",0);
				String cityName = data.getStringExtra("cityName");
				String province = data.getStringExtra("province");
				int provinceID = data.getIntExtra("provinceID",0);

				// The city name is stored under both "cityName" and "city", and the ID read from
				// "ID" is passed on as "cityID", so the caller can read either key.
				Intent intent = new Intent();
				intent.putExtra("cityName", cityName);
				intent.putExtra("cityID", cityId);
				intent.putExtra("provinceID", provinceID);
				intent.putExtra("city", cityName);
				intent.putExtra("province", province);
				// Returning code 2 and finishing hands the selection to this screen's caller and
				// closes the province screen as well.
				setResult(2, intent);
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.province_list_activity);
		ButterKnife.bind(this);

		// initViews must run before loadProvinces, because the success callback notifies the
		// adapter that initViews creates.
		initViews();
		loadProvinces();
	}
}
