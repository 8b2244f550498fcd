/*
 * Shows the cities of one province in a grid. The province arrives as a serialized AreaInfo in the
 * "cityInfo" extra. initGrid reads it and binds an empty list to CityListAdapter, and loadCities
 * then copies the province's items into that list and refreshes the grid. Taps go to
 * CityItemClickListener.
 */
package com.brimelin.qhw.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.adapter.CityListAdapter;
import com.brimelin.qhw.model.AreaInfo;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_citylist)
public class CityListActivity extends BaseActivity {

	@ViewInject(R.id.city_grid)
	private GridView cityGrid;
	
	@ViewInject(R.id.title_view)
	private AlwaysMarqueeTextView titleView;
	
	@ViewInject(R.id.current_province_view)
	private TextView currentProvinceView;
	
	private CityListAdapter cityAdapter;
	
	List cities = new ArrayList();
	
	AreaInfo provinceInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initGrid must run first because it sets provinceInfo and the adapter that loadCities
		// uses.
		initGrid();
		loadCities();
	}

	private void initGrid() {
		provinceInfo = (AreaInfo) getIntent().getSerializableExtra("cityInfo");
		titleView.setText("选择城市");
		cityAdapter = new CityListAdapter(this, cities);
		cityGrid.setAdapter(cityAdapter);
		cityGrid.setOnItemClickListener(new CityItemClickListener(this));
	}
	
	@OnClick(R.id.btn_finish)
	public void btn_finish(View v) {
		finish();
	}
	
	@OnClick(R.id.change_province_layout)
	public void change_province_layout(View v) {
		// Changing the province only closes this screen, which goes back to whatever screen opened
		// it.
		finish();
	}
	
	public void loadCities() {
		// Without the extra, the grid stays empty and the province label keeps its layout text.
		if(provinceInfo != null) {
			currentProvinceView.setText("当前省份:" + provinceInfo.getName());
			// Appends to the shared list; onCreate calls this once, so a second call would add
			// every city again.
			cities.addAll(provinceInfo.getItems());
			cityAdapter.notifyDataSetChanged();
		}
	}
}
