/*
 * Lists areas fetched from the server and lets the user jump through them with an A to Z side bar,
 * keyed on each area's pinyin. onCreate sets up the list and side bar, then loadAreas sends an
 * uncached GET whose reply is handled by AreaListCallback, built with this activity. Touching a
 * letter shows it in a hint view that a task posted on hintHandler hides one second later, and
 * scrolls to the first matching area. When a screen opened from here returns result code 2, the
 * chosen city and province extras are passed back under result 2 and this screen closes.
 */
package com.brimelin.qhw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.adapter.AreaListAdapter;
import com.brimelin.qhw.model.AreaInfo;
import com.brimelin.qhw.utils.Constants;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;
import com.brimelin.qhw.widget.LoadingDialog;
import com.brimelin.qhw.widget.MySideBar;
import com.brimelin.qhw.widget.OnTouchingLetterChangedListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_province_hotel_list)
public class ProvinceListActivity extends BaseActivity implements
		OnTouchingLetterChangedListener {

	@ViewInject(R.id.title)
	private AlwaysMarqueeTextView titleView;//标题栏
	
	@ViewInject(R.id.list_view)
	private ListView areaListView;
	@ViewInject(R.id.sidrbar)//检索条 A~Z
	private MySideBar sideBar;
	@ViewInject(R.id.dialog)//A~Z 文字浮现
	TextView letterHintView;
	
	AreaListAdapter areaAdapter;
	/**
	 * Backing list for areaAdapter; findPositionByPinyin casts every element to AreaInfo, so only
	 * AreaInfo items may be stored here.
	 */
	List areaList = new ArrayList();
	LoadingDialog loadingDialog;
	
	private void initViews(){
		titleView.setText("选择省份");
		areaAdapter = new AreaListAdapter(this,areaList);
		areaListView.setAdapter(areaAdapter);
		
		sideBar.setOnTouchingLetterChangedListener(this);//触摸字母条时回调
		areaListView.setTextFilterEnabled(true);//启用ListView过滤
		letterHintView.setVisibility(View.INVISIBLE);//初始隐藏字母提示
		// The listener receives this activity so item taps can act on it.
		areaListView.setOnItemClickListener(new AreaItemClickListener(this));
		
	}
	

	public void loadAreas() {
		try {
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.configCurrentHttpCacheExpiry(0);
			httpUtils.send(HttpRequest.HttpMethod.GET,
					Constants.arealist, new AreaListCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override//按下A~Z,分发字母
	public void onTouchingLetterChanged(String s) {
		letterHintView.setText(s);
		letterHintView.setVisibility(View.VISIBLE);
		// Removing the pending task before posting it again restarts the one-second delay, so
		// quick letter changes keep the hint shown until one second after the last touch.
		hintHandler.removeCallbacks(clearHintTask);//一秒后隐藏字母提示
		hintHandler.postDelayed(clearHintTask, 1000);
		
		// A position of 0 means either no match or a match at the top, so the first area is
		// checked before the list is scrolled there.
		int position = findPositionByPinyin(s);
		// Example: key "B" with no match returns 0, and the list scrolls only if the first area's
		// pinyin also starts with "B".
		if (position > 0 || (!areaList.isEmpty() && ((AreaInfo) areaList.get(0)).getPy().startsWith(s))) {
			areaListView.setSelection(position);
		}
	}

	/**
	 * Scans in list order and returns the first index whose pinyin starts with key,
	 * case-sensitively; it returns 0 when nothing matches or the list is empty.
	 */
	public int findPositionByPinyin(String key){
		
		for(int i = 0;i<areaList.size();i++){
			AreaInfo area = (AreaInfo) areaList.get(i);
			if (area.getPy().startsWith(key)) {
				return i;
			}
		}
		return 0;
	}
	
	/**
	 * Both are instance field initializers, so they already exist when onCreate runs and before
	 * any letter can be touched.
	 */
	private ClearHintTask clearHintTask = new ClearHintTask(this);
	private Handler hintHandler = new HintHandler(this);

	@OnClick(R.id.btn_finish)
	public void btn_finish(View source){
		this.finish();
	}
	
	@Override  
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
	    // Only result code 2 is handled and the request code is ignored; any other result leaves
	    // this screen open.
	    switch (resultCode) {  
	    case 2:  
	    	int id = data.getIntExtra("ID", 0);  
	    	String cityname = data.getStringExtra("cityName");
	    	String province = data.getStringExtra("province");
	    	int provinceId = data.getIntExtra("provinceID", 0);

	    	Intent intent  = new Intent();
	    	intent.putExtra("cityName", cityname);
	    	// The returned "ID" is forwarded as "cityID", and the city name goes out under both
	    	// "cityName" and "city".
	    	intent.putExtra("cityID", id);
	    	intent.putExtra("provinceID", provinceId);

	    	intent.putExtra("city", cityname);
	    	intent.putExtra("province", province);

	    	this.setResult(2,intent);
	        this.finish();
	        break;  
	    default:  
	        break;  
	    }  
	} 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();

		loadAreas();
	}
}
