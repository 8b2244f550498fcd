/*
 * Base for the payment activities. On create it rejects an empty-string intent action and then
 * registers itself with FyActivityManager; on destroy it removes itself by class. Subclasses get a
 * network check, a caller check against the FROM_ACTIVITY extra, and a give-up flow. The give-up
 * flow asks for confirmation, reports code 0001 to the global FyPay callback, saves the result
 * through AppConfig and closes through the manager. A static map is shared by every instance.
 */
package com.talvatia.pay.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import com.talvatia.pay.FyPay;
import com.talvatia.pay.bean.OrderBean;
import com.talvatia.pay.util.AppConfig;
import com.talvatia.pay.util.DialogUtils;
import com.talvatia.pay.util.NetworkUtil;

import java.util.HashMap;

/**
 * 统一入口activity基类，继承自Activity
 *
 */
public abstract  class FyBaseActivity extends Activity {
	
	protected static final String FROM_ACTIVITY = "from_activity";
	/**支付入口请求action：com.talvatia.pay.action_pay*/
	public static final String ACTION_PAY = "com.talvatia.pay.action_pay";
	/**
	 * Being static, the map lives as long as the process and is shared by all subclasses; putMap
	 * is its only writer here.
	 */
	private static HashMap<String, String> dataMap = new HashMap<String,String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Runs before registration, so an intent that fails the check throws and the activity is
    	// never added to the manager.
    	checkRequestAction();
    	FyActivityManager.addActivity(this);

    }
    
    @Override
    protected void onResume(){
    	super.onResume();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();

		// Removal is by class, not by instance.
		FyActivityManager.removeActivity(this.getClass());
    }
    
    /**
     * 检查activity被请求的合法性
     * @param fromActivity 发送请求的activity名称
     */
    protected void checkReqIllegal(String fromActivity){
    	Bundle b = getIntent().getExtras();
    	// Throws when the intent has no extras or FROM_ACTIVITY differs from the given name;
    	// fromActivity must be non-null because equals is called on it.
    	if(b == null || !fromActivity.equals(b.getString(FROM_ACTIVITY))){
    		throw new IllegalArgumentException();
    	}
    }
    
    /**
     * 检查APP是否有发起支付请求的权限
     */
    private void checkFyPermission(){
    	if(checkCallingOrSelfPermission("com.talvatia.permission.TALVATIA_PAY") != PackageManager.PERMISSION_GRANTED){
    		throw new SecurityException("request talvatia_pay permisson,be sure you have registered this permission in your AndroidMainfest.xml");
    	}
    }
    
    /**
     * 请求检查
     */
    private void checkRequestAction(){
    	String action = getIntent().getAction();
		// Only an action equal to the empty string is rejected, and the exception ends onCreate.
		if("".equals(action))
			throw new IllegalArgumentException("illegal request");
    }
    
    /**
     * 检查支付消息回调是否正常
     */
    private void checkCallBackIsNull(){
    	if(FyPay.fyPayCallBack==null){
    		DialogUtils.showDialogOneBtn(this, "操作超时，请重新支付", "提示", false, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					FyActivityManager.exitAppaction();

				}
			});
    	}
    }
    
    /**
     * 检查网络
     * @return  true网络可用，false网路不可用
     */
    protected final boolean checkNetwork(){
    	boolean res = true;
    	// A network type of -1 from NetworkUtil counts as no connection; the toast is shown and
    	// false is returned.
    	if(NetworkUtil.getNetworkType(this) == -1){
    		Toast.makeText(this, "网络不可用，请链接互联网", Toast.LENGTH_SHORT).show();
    		res = false;
    	}
    	return res;
    }
    
    /**
     * 放弃支付
     */
    public void giveUpPay(){
    	DialogUtils.showDialog(this, "放弃支付？", "提示", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
	    		dialog.dismiss();
	    		// With no callback registered, nothing is reported or saved, but the activity
	    		// still finishes and the manager exit still runs.
	    		if(FyPay.fyPayCallBack != null){
	        		// Reports the cancel code with the bundle from the OrderBean singleton first,
	        		// then saves the code and description locally through AppConfig.
	        		FyPay.fyPayCallBack.onPayComplete("0001", "用户取消支付", OrderBean.getInstance().getmBundle());
                    AppConfig.setData(FyBaseActivity.this, "rsp_code", "0001");
                    AppConfig.setData(FyBaseActivity.this, "rsp_desc", "放弃支付");
	    		}
				finish();
				FyActivityManager.exitAppaction();
			}
		});
    }

    public static void putMap(String key,String value){
        dataMap.put(key,value);
    }

}
