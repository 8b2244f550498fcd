package com.brimelin.qhw.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.utils.Constants;
import com.brimelin.qhw.utils.UserUtils;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class SettingFragment extends BaseFragment {
	@ViewInject(R.id.left_topbar)
	private Button left_topbar;
	@ViewInject(R.id.txt_title)
	private AlwaysMarqueeTextView alwaysMarqueeTextView;
	@ViewInject(R.id.btn_exit)
	private Button btn_exit;
	@ViewInject(R.id.txt_message_unreadcount)
	TextView txt_message_unreadcount;

	private View settingLayout;

	/**
	 * Refresh hook that only reloads the unread message count.
	 */
	public void freshen() {
		unreadcount();
	}

	@Override
	public void onStart() {
		// Reloads the unread count each time the fragment becomes visible, before super.onStart.
		unreadcount();
		super.onStart();
	}

	public void initViews() {
		alwaysMarqueeTextView.setText("更多");
		left_topbar.setVisibility(View.GONE);

		// The exit button is hidden only at view creation. A login that happens later does not
		// show it until the view is created again.
		if (!Constants.isLogin(getActivity())) {
			btn_exit.setVisibility(View.GONE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		settingLayout = inflater
				.inflate(R.layout.activity_setting, container, false);
		ViewUtils.inject(this, settingLayout);
		initViews();
		return settingLayout;
	}

	/**
	 * The entries gated on login send a logged-out user to LoginActivity. After logging in, the
	 * user must tap the entry again.
	 */
	@OnClick({ R.id.message_layout })
	public void message_layout(View v) {

		if (!Constants.isLogin(getActivity())) { // 判断用户是否登录
			startActivity(new Intent(getActivity(), LoginActivity.class));
		} else {
			startActivity(new Intent(getActivity(), MessageActivity.class));
		}
	}

	@OnClick({ R.id.case_layout })
	public void safety_Layout(View v) {

		if (!Constants.isLogin(getActivity())) { // 判断用户是否登录
			startActivity(new Intent(getActivity(), LoginActivity.class));
		} else {
			Intent intent = new Intent(getActivity(), SafetyActivity.class);
			// SettingFragment passes item 2 for safety info and item 1 for the gesture lock to
			// SafetyActivity.
			intent.putExtra("item", 2);
			intent.putExtra("title", "安全信息");
			startActivity(intent);
		}

	}

	@OnClick({ R.id.gestureLock_Layout })
	public void gestureLock_Layout(View v) {

		if (!Constants.isLogin(getActivity())) { // 判断用户是否登录
			startActivity(new Intent(getActivity(), LoginActivity.class));
		} else {
			Intent intent = new Intent(getActivity(), SafetyActivity.class);
			intent.putExtra("item", 1);
			intent.putExtra("title", "手势密码");
			startActivity(intent);
		}

	}

	@OnClick({ R.id.notice_layout })
	public void notice_layout(View v) {
		Intent intent = new Intent(getActivity(), NoticeActivity.class);
		startActivity(intent);
	}

	@OnClick({ R.id.help_layout })
	public void help_layout(View v) {
		Intent intent = new Intent(getActivity(), WebViewActivity.class);
		intent.putExtra("title", "帮助中心");
		intent.putExtra("url", Constants.help);
		startActivity(intent);
	}

	@OnClick({ R.id.about_layout })
	public void about_layout(View v) {
		Intent intent = new Intent(getActivity(), WebViewActivity.class);
		intent.putExtra("title", "关于我们");
		intent.putExtra("url", Constants.about);
		startActivity(intent);
	}

	@OnClick({ R.id.feedback_layout })
	public void feedback_layout(View v) {
		if (!Constants.isLogin(getActivity())) { // 判断用户是否登录
			startActivity(new Intent(getActivity(), LoginActivity.class));
		} else {
			startActivity(new Intent(getActivity(), FeedbackActivity.class));
		}
	}

	@OnClick({ R.id.topbar_rt })
	public void showPopupWindow(View v) {
		int height = v.getTop();

		// The y offset uses integer math. A bottom of 100 gives 150, and a bottom of 45 gives 67.
		showPopupWindow(0, v.getBottom() * 3 / 2, v);
	}

	@OnClick({ R.id.btn_exit })
	public void btn_exit(View v) {
		new AlertDialog.Builder(getActivity())
				.setTitle(R.string.dialog_tips)
				.setMessage("确定退出当前账号 ？")
				.setNegativeButton("取消", new LogoutCancelListener(this))
				.setPositiveButton("确定", new LogoutConfirmListener(this))
				.show();

	}

	@OnClick({ R.id.share_layout })
	public void share_layout(View v) {

		if (!Constants.isLogin(getActivity())) { // 判断用户是否登录
			startActivity(new Intent(getActivity(), LoginActivity.class));
		} else {
			Constants.getUMSocialService(getActivity(),
					2).a(getActivity(), false);
		}

	}

	@OnClick({ R.id.txt_service_phone })
	public void txt_service_phone(View v) {
		new AlertDialog.Builder(getActivity())
				.setTitle(R.string.dialog_tips)
				.setMessage(getResources().getString(R.string.str_phone))
				.setNegativeButton("取消", new CallCancelListener(this))
				.setPositiveButton("呼叫", new CallConfirmListener(this))
				.show();
	}

	// 未读消息
	public void unreadcount() {
		// A cache expiry of 0 makes every call go to the network. If the fragment is detached,
		// getActivity() is null and the resulting exception is only printed.
		try {
			HttpUtils http = new HttpUtils();
			// 设置请求缓存时间
			http.configCurrentHttpCacheExpiry(0);

			http.send(HttpRequest.HttpMethod.GET, Constants.unreadcount
					+ UserUtils.getUserId(getActivity().getApplicationContext()),
					new UnreadCountCallback(this));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
