/*
 * Drives the "more" tab. Most entries first check Constants.isLogin and send a logged-out user to
 * LoginActivity instead of the target screen; notice, help, about and the service phone need no
 * login. Help and about open WebViewActivity with a title and a URL from HttpURL. The unread
 * message count is fetched on every onStart and on freshen. Dialog buttons are handled by static
 * nested listener classes that receive the fragment: logout clears the stored login and hides the
 * exit button, and the call button opens the dialer.
 */
package com.brimelin.qhw.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimelin.qhw.R;
import com.brimelin.qhw.net.HttpURL;
import com.brimelin.qhw.net.callback.ResponseCallback;
import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.ui.activity.WebViewActivity;
import com.brimelin.qhw.ui.activity.setting.FeedbackActivity;
import com.brimelin.qhw.ui.activity.setting.GestureSettingsActivity;
import com.brimelin.qhw.ui.activity.setting.LoginActivity;
import com.brimelin.qhw.ui.activity.setting.MessageActivity;
import com.brimelin.qhw.ui.activity.setting.NoticeActivity;
import com.brimelin.qhw.ui.activity.setting.SafetyActivity;
import com.brimelin.qhw.utils.Constants;
import com.brimelin.qhw.utils.UserPrefs;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;

public class SettingFragment extends PopupMenuFragment {
	@BindView(R.id.left_topbar)
	Button left_topbar;
	@BindView(R.id.txt_title)
	AlwaysMarqueeTextView alwaysMarqueeTextView;
	@BindView(R.id.btn_exit)
	Button btn_exit;
	@BindView(R.id.txt_message_unreadcount)
	TextView txt_message_unreadcount;

	private View settingLayout;

	public void freshen() {
		unreadcount();
	}

	@Override
	public void onStart() {
		// The count is requested before super.onStart, so it is refreshed each time the tab
		// starts.
		unreadcount();
		super.onStart();
	}

	public void initViews() {
		alwaysMarqueeTextView.setText("更多");
		left_topbar.setVisibility(View.GONE);

		// The exit button is hidden only here, when the view is created. Logging in later does not
		// show it again until the view is rebuilt.
		if (!Constants.isLogin(getActivity())) {
			btn_exit.setVisibility(View.GONE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		settingLayout = inflater
				.inflate(R.layout.activity_setting, container, false);
		// initViews uses the @BindView fields, so they must already be bound when it runs.
		initSpecialView(settingLayout);
		initViews();
		return settingLayout;
	}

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
			// SafetyActivity does not read these extras.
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
			Intent intent = new Intent(getActivity(), GestureSettingsActivity.class);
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
		// The page is chosen only by the "url" and "title" extras.
		intent.putExtra("url", HttpURL.HTML_HELP);
		startActivity(intent);
	}

	@OnClick({ R.id.about_layout })
	public void about_layout(View v) {
		Intent intent = new Intent(getActivity(), WebViewActivity.class);
		intent.putExtra("title", "关于我们");
		intent.putExtra("url", HttpURL.HTML_ABOUNT);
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

		// The popup opens at x 0, and y is one and a half times the anchor's bottom edge, computed
		// with integer division. For example, a bottom of 45 gives 135 / 2 = 67.
		showPopupWindow(0, v.getBottom() * 3 / 2, v);
	}

	@OnClick({ R.id.btn_exit })
	public void btn_exit(View v) {
		// Both button choices go to separate listener objects; only "确定" changes state.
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
					2).openShare(getActivity(), false);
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
		// No UI handler: a failure (also when logged out) leaves the count as it is and does not
		// open the login screen.
		getHttpApi().messageUnreadCount(getUserId(), new ResponseCallback<BaseResponse<String>>() {
			// super.onSuccess runs first, then the count text is replaced with the response data
			// as a string, exactly as returned.
			@Override
			public void onSuccess(BaseResponse<String> response, int which) {
				super.onSuccess(response, which);
				txt_message_unreadcount.setText(response.getData());
			}
		});
	}

	/**
	 * The fragment argument is accepted but not stored, because dismissing needs only the dialog.
	 */
	static class LogoutCancelListener implements DialogInterface.OnClickListener {
		LogoutCancelListener(SettingFragment fragment) {
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	/**
	 * Clears the local login and hides the exit button; the tab stays open.
	 */
	static class LogoutConfirmListener implements DialogInterface.OnClickListener {
		private final SettingFragment fragment;

		LogoutConfirmListener(SettingFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			UserPrefs.logout(fragment.getActivity());
			// Only the exit button is updated; the unread count and other views keep their values
			// until the next refresh.
			fragment.btn_exit.setVisibility(View.GONE);
		}
	}

	static class CallCancelListener implements DialogInterface.OnClickListener {
		/**
		 * Like the logout cancel listener, it ignores the fragment and only dismisses.
		 */
		CallCancelListener(SettingFragment fragment) {
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	/**
	 * Opens the dialer with the service number; the user places the call.
	 */
	static class CallConfirmListener implements DialogInterface.OnClickListener {
		private final SettingFragment fragment;

		CallConfirmListener(SettingFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Reads the same string resource the dialog showed. ACTION_DIAL opens the dialer
			// pre-filled with the number and needs no call permission.
			String phone = fragment.getResources().getString(R.string.str_phone);
			fragment.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
		}
	}
}
