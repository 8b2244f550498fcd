/*
 * Hosts the four bottom tabs, keeping one fragment per tab that is created on first selection and
 * afterwards only hidden or shown. onCreate enables push registration, starts the version check,
 * binds the tab views and selects the wealth tab when logged in, otherwise home. The update path
 * has separate public entry points (showUpdateDialog, downloadApk, scheduleUiTask and installApk)
 * that share latestVersion, updateContent, isUpdating and apkFileName as fields. Two back presses
 * within two seconds end the whole process.
 */
package com.brimelin.qhw.activity;

import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brimelin.qhw.R;
import com.brimelin.qhw.utils.AppExit;
import com.brimelin.qhw.utils.Constants;
import com.brimelin.qhw.utils.LogUtils;
import com.brimelin.qhw.utils.ToastUtils;
import com.brimelin.qhw.utils.UserUtils;
import com.lib.tint.TintManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.io.File;

import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener {

	// 首页选项卡
	private View homeTab;
	// 持有项目选项卡
	private View projectTab;
	// 我的财富选项卡
	private View wealthTab;
	// 设置选项卡
	private View settingTab;

	// 首页图标
	private ImageView homeIcon;
	// 持有项目图标
	private ImageView projectIcon;
	// 我的财富图标
	private ImageView wealthIcon;
	// 设置图标
	private ImageView settingIcon;

	// 首页文字
	private TextView homeLabel;
	// 持有项目文字
	private TextView projectLabel;
	// 我的财富文字
	private TextView wealthLabel;
	// 设置文字
	private TextView settingLabel;

	// 记录最近一次按返回键的时间
	private long lastBackPressTime = 200;

	// 进度框
	public ProgressDialog progressDialog;

	// 用于获取Fragment
	private FragmentManager fragmentManager;

	// 四个Fragment界面
	private HomeFragment homeFragment;
	private ProjectFragment projectFragment;
	private WealthFragment wealthFragment;
	private SettingFragment settingFragment;

	/**
	 * 选项卡选择
	 *
	 * @param index
	 */
	private void selectTab(int index) {
		// Index 2 requires a login. Without one, LoginActivity opens and the current tab, colors
		// and fragments stay as they were.
		if (index == 2 && !Constants.isLogin(MainActivity.this)) {
			startActivity(new Intent(MainActivity.this, LoginActivity.class));
		} else {
			// 重置选项卡颜色
			resetTabColors();

			// 开始Fragment事务
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();

			// 隐藏所有Fragment
			hideFragments(fragmentTransaction);
			switch (index) {
			case 0:
				// 如果点击了首页选项卡,改变控件图片和文字颜色
				homeIcon.setImageResource(R.drawable.tab_home_selected);
				homeLabel.setTextColor(getResources().getColor(
						R.color.tab_menu_selected_color));

				// A fragment is created on its first selection and added to R.id.content; later
				// selections only show the existing instance.
				if (homeFragment == null) {
					homeFragment = new HomeFragment();
					fragmentTransaction.add(R.id.content, homeFragment);
				} else {
					fragmentTransaction.show(homeFragment);
				}
				break;

			// The project icon is set with a background resource, both here and in resetTabColors.
			// The two must stay matched, or the other drawable would remain under the image.
			case 1:
				// 如果点击了持有选项卡,改变控件图片和文字颜色
				projectIcon
						.setBackgroundResource(R.drawable.tab_project_selected);
				projectLabel.setTextColor(getResources().getColor(
						R.color.tab_menu_selected_color));
				if (projectFragment == null) {
					projectFragment = new ProjectFragment();
					fragmentTransaction.add(R.id.content, projectFragment);
				} else {
					fragmentTransaction.show(projectFragment);
				}
				break;

			case 2:
				// 如果点击了我的财富选项卡,改变控件图片和文字颜色
				wealthIcon.setImageResource(R.drawable.tab_wealth_selected);
				wealthLabel.setTextColor(getResources().getColor(
						R.color.tab_menu_selected_color));
				if (wealthFragment == null) {
					wealthFragment = new WealthFragment();
					fragmentTransaction.add(R.id.content, wealthFragment);
				} else {
					fragmentTransaction.show(wealthFragment);
					// The wealth and setting fragments are refreshed through freshen() only when
					// shown again. A newly created one is not refreshed here.
					wealthFragment.freshen();
				}
				break;

			case 3:
				// 如果点击了设置选项卡,改变控件图片和文字颜色
				settingIcon.setImageResource(R.drawable.tab_setting_selected);
				settingLabel.setTextColor(getResources().getColor(
						R.color.tab_menu_selected_color));
				if (settingFragment == null) {
					settingFragment = new SettingFragment();
					fragmentTransaction.add(R.id.content, settingFragment);
				} else {
					fragmentTransaction.show(settingFragment);
					settingFragment.freshen();
				}
				break;
			}
			// All the hide, add and show operations take effect together in this single commit.
			fragmentTransaction.commit();
		}
	}

	/**
	 * 隐藏所有Fragment
	 *
	 * @param transaction
	 */
	private void hideFragments(FragmentTransaction transaction) {
		// The null checks are needed because a fragment that has never been selected does not
		// exist yet. Hiding every existing fragment first leaves only the chosen one visible.
		if (homeFragment != null) {
			transaction.hide(homeFragment);
		}

		if (projectFragment != null) {
			transaction.hide(projectFragment);
		}

		if (wealthFragment != null) {
			transaction.hide(wealthFragment);
		}

		if (settingFragment != null) {
			transaction.hide(settingFragment);
		}
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		homeTab = findViewById(R.id.tab_home);
		projectTab = findViewById(R.id.tab_project);
		wealthTab = findViewById(R.id.tab_wealth);
		settingTab = findViewById(R.id.tab_setting);
		// 首页控件
		homeIcon = (ImageView) findViewById(R.id.imageView0);
		homeLabel = (TextView) findViewById(R.id.textView0);

		// 持有项目控件
		projectIcon = (ImageView) findViewById(R.id.imageView1);
		projectLabel = (TextView) findViewById(R.id.textView1);

		// 我的财富控件
		wealthIcon = (ImageView) findViewById(R.id.imageView2);
		wealthLabel = (TextView) findViewById(R.id.textView2);

		// 设置控件
		settingIcon = (ImageView) findViewById(R.id.imageView3);
		settingLabel = (TextView) findViewById(R.id.textView3);

		homeTab.setOnClickListener(this);
		projectTab.setOnClickListener(this);
		wealthTab.setOnClickListener(this);
		settingTab.setOnClickListener(this);

	}

	/**
	 * 重置选项卡颜色
	 */
	private void resetTabColors() {
		homeIcon.setImageResource(R.drawable.tab_home);
		// All four labels return to the same gray before selectTab colors the chosen one.
		homeLabel.setTextColor(Color.parseColor("#82858b"));

		projectIcon.setBackgroundResource(R.drawable.tab_project);
		projectLabel.setTextColor(Color.parseColor("#82858b"));

		wealthIcon.setImageResource(R.drawable.tab_wealth);
		wealthLabel.setTextColor(Color.parseColor("#82858b"));

		settingIcon.setImageResource(R.drawable.tab_setting);
		settingLabel.setTextColor(Color.parseColor("#82858b"));
	}
	
	/**
	 * 检测版本更新
	 *
	 * @return 请求是否已发出
	 */
	private boolean checkVersion() {
		try {
			HttpUtils httpUtils = new HttpUtils();
			JSONObject jsonObject = new JSONObject();
			LogUtils.log("vercode:" + localVerCode);
			// The local version code loaded by initVersion is sent as verCode, and
			// VersionCheckCallBack handles the reply.
			jsonObject.put("verCode", localVerCode);
			httpUtils.send(HttpMethod.GET, Constants.getversion,
					Constants.getRequestParams(jsonObject),
					new VersionCheckCallBack(this));
		} catch (Exception e) {
			e.printStackTrace();
			// The return value only reports whether the request could be issued. initVersion
			// ignores it.
			return false;
		}
		return true;
	}

	/**
	 * 显示更新对话框
	 *
	 */
	final void showUpdateDialog() {

		// The message reads current version, two spaces, latest version, then an update-content
		// line only when updateContent is non-empty. latestVersion must be set before this runs,
		// or the text shows null.
		String localVerName = Constants.getVerName(this);
		StringBuffer sb = new StringBuffer();
		sb.append(getResources().getString(R.string.current_version) + ":");
		sb.append(localVerName);
		sb.append("  "
				+ getResources().getString(R.string.latest_version) + ":");
		sb.append(latestVersion);
		if (!TextUtils.isEmpty(updateContent)) {
			sb.append("\n更新内容: " + updateContent);
		}

		// 填充对话框的布局
		LinearLayout inflate = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_version, null);
		// 初始化控件
		TextView txt_title = (TextView) inflate.findViewById(R.id.txt_update_title);
		txt_title.setText(sb.toString());
		TextView btn_ok = (TextView) inflate.findViewById(R.id.btn_ok);
		// The cancel listener is given the dialog itself, because the dialog exists only as a
		// local variable here.
		TextView btn_cancel = (TextView) inflate.findViewById(R.id.btn_cancel);
		// 将布局设置给Dialog
		Dialog dialog = ToastUtils.createDialog(this, 0, inflate.getRootView());
		// Not cancelable, so neither the back key nor a tap outside can dismiss it; only the two
		// buttons act.
		dialog.setCancelable(false);// 不能取消更新
		dialog.show();// 显示对话框
		// 确认
		btn_ok.setOnClickListener(new UpdateConfirmListener(this));
		// Cancel
		btn_cancel.setOnClickListener(new UpdateCancelListener(this, dialog));

	}

	public void initVersion() {
		localVerCode = Constants.getVerCode(this);
		// Resets the retry and update state before each new check.
		retryCount = 0;
		isUpdating = false;
		checkVersion();
	}
	
	/**
	 * 下载安装包
	 *
	 * @param downloadUrl
	 */
	public void downloadApk(final String downloadUrl) {
		// progressDialog must be assigned before this call. The download itself runs on
		// DownloadThread, off the main thread.
		progressDialog.show();
		new DownloadThread(this, downloadUrl).start();
	}

	public void scheduleUiTask() {
		// handler is created on the main thread together with the activity, so UiTask runs on the
		// UI thread even when posted from DownloadThread.
		handler.post(new UiTask(this));
	}
	
	public void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The package is read from apkFileName in the root of external storage, for example
		// wzt-release.apk there, and opened with the Android package MIME type.
		intent.setDataAndType(
				Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
						apkFileName)), "application/vnd.android.package-archive");
		startActivity(intent);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 去除标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Window features are requested just above, before this call, as Android requires.
		setContentView(R.layout.activity_main_layout);
		
		PushAgent mPushAgent = PushAgent.getInstance(this);
		
		mPushAgent.enable();
		
		MobclickAgent.a(true);
		
		UmengRegistrar.getRegistrationId(this);
		// Push is enabled once without a callback and then again with PushRegisterCallback, which
		// receives the agent.
		mPushAgent.enable(new PushRegisterCallback(this, mPushAgent));
		
		// 检测版本更新
		initVersion();

		// initViews and fragmentManager must both be ready before selectTab, which uses the tab
		// views and begins a transaction.
		initViews();

		// 引用Fragment管理者
		fragmentManager = getFragmentManager();

		// 已登录默认选择我的财富，否则选择首页
		if (Constants.isLogin(MainActivity.this)) {
			selectTab(2);
		} else {
			selectTab(0);
		}

		TintManager tintManager = new TintManager(this);
		tintManager.setTintEnabled(true);
		tintManager.setTintResource(R.drawable.header_bg);
	}

	/*
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击首页
		case R.id.tab_home:
			selectTab(0);
			break;
		// 点击持有项目
		case R.id.tab_project:
			selectTab(1);
			break;
		// 点击我的财富
		case R.id.tab_wealth:
			selectTab(2);
			break;
		// 点击设置
		case R.id.tab_setting:
			selectTab(3);
			break;
		}
	}

	// 此方法用于接收按键事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 当按下的为返回键并且按键动作为按下时
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == 0) {
			// Action 0 is ACTION_DOWN. For example, a press at 10000 ms shows the toast and
			// records 10000. A press at 11500 differs by 1500 and exits, while one at 12500
			// differs by 2500 and only shows the toast again.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast.makeText(this, R.string.error_exit, 0).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				// The running flag is cleared and AppExit runs before System.exit(0) ends the
				// process.
				UserUtils.setAppRunning(MainActivity.this, false);
				AppExit.getInstance().exit();
				System.exit(0);
			}
			return true;
		}
		// Returns true for back so the press is consumed, and false for any other key without
		// calling super.
		return false;
	}


	// 主线程Handler
	private Handler handler = new Handler();


	String latestVersion;// 最新版本
	String updateContent;// 更新内容
	String updateUrl;// 下载地址

	// retry count
	int retryCount = 0;
	// localVerCode
	int localVerCode = 0;
	int checkCount = 0;

	// apk file name
	String apkFileName = "wzt-release.apk";

	/**
	 * initVersion resets this flag together with retryCount.
	 */
	boolean isUpdating = false;

	Handler updateHandler = new UpdateHandler(this);
}
