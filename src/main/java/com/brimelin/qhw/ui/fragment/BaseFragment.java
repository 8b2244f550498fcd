package com.brimelin.qhw.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brimelin.qhw.net.HttpApi;
import com.brimelin.qhw.net.handler.RequestUIHandler;
import com.brimelin.qhw.ui.activity.BaseActivity;
import com.brimelin.qhw.utils.UserPrefs;

/**
 * Base fragment. It keeps the host as a BaseActivity, binds views, and calls refreshData whenever
 * the page becomes visible.
 */
public class BaseFragment extends Fragment {

	private Unbinder mUnbinder;

	private BaseActivity mContext;

	private boolean isAttach;
	protected boolean isVisible;

	public BaseFragment() {
	}

	public BaseActivity getBaseActivity() {
		return mContext;
	}

	/** 获取网络请求接口 */
	public HttpApi getHttpApi() {
		// Depends on mContext, which is set in onAttach. Before attach, getBaseActivity returns
		// null and this throws.
		return getBaseActivity().getHttpApi();
	}

	/** 获取loadingDialog的token检测回调 */
	public RequestUIHandler.DEFAULT getLoadingDialogHandler() {
		return getBaseActivity().createDefaultLoadingHandler();
	}

	/** 获取loadingDialog的token检测回调 */
	public RequestUIHandler.DEFAULT getLoadingDialogHandler(int code) {
		return getBaseActivity().createLoadingHandler(code);
	}

	public RequestUIHandler.DEFAULT getLoadingDialogHandler(Dialog dialog, int code) {
		return getBaseActivity().createLoadingHandler(dialog, code);
	}

	/** 获取Token检测回调 */
	public RequestUIHandler.DEFAULT getCheckTokenHandler() {
		return getBaseActivity().createCheckTokenHandler();
	}

	public String getUserId() {
		// The stored id is converted to a String for the request parameters.
		return String.valueOf(UserPrefs.getUserId(getBaseActivity()));
	}

	protected void initSpecialView(View view) {
		mUnbinder = ButterKnife.bind(this, view);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must extend BaseActivity, or this cast throws ClassCastException.
		mContext = (BaseActivity) activity;
		isAttach = true;
	}

	@Override
	public void onDestroyView() {
		// mUnbinder is null when initSpecialView was never called.
		if (mUnbinder != null) {
			mUnbinder.unbind();
		}
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both onResume and setUserVisibleHint can trigger onVisible, so one appearance may
		// refresh twice.
		if (getUserVisibleHint() && isAttach) {
			onVisible();
		}
	}

	/**
	 * Fragment页面设为可见时调用onVisible(刷新界面数据)
	 */
	protected void onVisible() {
		refreshData();
	}

	public void refreshData() {

	}

	/**
	 * Fragment页面不可见时调用onInvisible
	 */
	protected void onInvisible() {

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			// The hint can arrive before attach; in that case onResume performs the refresh
			// instead.
			if (isAttach) {
				onVisible();
			}
		} else {
			onInvisible();
		}
	}
}
