/*
 * Hosts the app's four-tab main screen and its in-app upgrade flow. onCreate starts push
 * registration, fills a locked HackyViewPager with four fragments, selects tab 0 and starts an
 * automatic version check. Tab changes come from bottom-bar clicks or ChangeTabEvent posts, and
 * each one goes through selectTab, which recolours the icons and labels and moves the pager. The
 * upgrade path runs checkUpdate, checkVersion, updateHandler, showUpgradeDialog, startDownload,
 * downloadApk, onDownloadComplete and then installApk. Those steps share the version fields and
 * progressDialog, so checkUpdate resets them before each check.
 */
package com.brimelin.qhw.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimelin.qhw.R;
import com.brimelin.qhw.model.ChangeTabEvent;
import com.brimelin.qhw.net.callback.ResponseCallback;
import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.net.entity.Version;
import com.brimelin.qhw.ui.activity.setting.LoginActivity;
import com.brimelin.qhw.ui.fragment.BaseFragment;
import com.brimelin.qhw.ui.fragment.HomeFragment;
import com.brimelin.qhw.ui.fragment.ProjectFragment;
import com.brimelin.qhw.ui.fragment.SettingFragment;
import com.brimelin.qhw.ui.fragment.WealthFragment;
import com.brimelin.qhw.utils.AppManager;
import com.brimelin.qhw.utils.CommonUtils;
import com.brimelin.qhw.utils.Constants;
import com.brimelin.qhw.utils.DialogUtils2;
import com.brimelin.qhw.utils.LogUtils;
import com.brimelin.qhw.utils.UserPrefs;
import com.brimelin.qhw.view.HackyViewPager;
import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    /**
     * Created fresh by startDownload and used by updateProgress, showDownloadError and
     * onDownloadComplete, so those three must only run after a download has started.
     */
    public ProgressDialog progressDialog;
    @BindView(R.id.vp_content)
    HackyViewPager mvpContent;
    /**
     * Four icons in tab order 0 to 3. The order must match selectedIcons, unselectedIcons,
     * mtvButtonTexts and the fragments list, because selectTab indexes all of them by the same
     * position.
     */
    @BindViews({R.id.main_layout_iv_home, R.id.main_layout_iv_project, R.id.main_layout_iv_more, R.id.main_layout_iv_my})
    List<ImageView> mivButtonImages;
    @BindViews({R.id.main_layout_tv_home, R.id.main_layout_tv_project, R.id.main_layout_tv_more, R.id.main_layout_tv_my})
    List<TextView> mtvButtonTexts;

    /**
     * Drawables for the highlighted state, one per tab index; unselectedIcons below holds the
     * matching idle drawables at the same positions.
     */
    private int[] selectedIcons = new int[]{
            R.drawable.home_item1_p, R.drawable.home_item2_p,
            R.drawable.home_item3_p, R.drawable.home_item4_p};
    private int[] unselectedIcons = new int[]{R.drawable.home_item1_n,
            R.drawable.home_item2_n, R.drawable.home_item3_n,
            R.drawable.home_item4_n};
    /**
     * Time of the last back press in milliseconds; onKeyDown compares the current time with it to
     * require two presses within 2000 ms before exiting.
     */
    private long lastBackPressTime = 200L;
    /**
     * Version code from the server: 0 after checkUpdate resets it, the server value after a
     * successful check, and -1 after a failed one.
     */
    private int newVerCode = 0;
    private String newVerName;
    private int currentVerCode = 0;
    private String apkUrl;
    private String apkFileName = "wzt-release.apk";
    /**
     * Only a successful version response sets this to true, and checkUpdate sets it back to false.
     * While it is false, updateHandler shows neither the upgrade dialog nor the up-to-date toast.
     */
    private boolean hasNewVersion = false;
    /**
     * Built while the activity is constructed on the main thread, so runnables posted from the
     * download callbacks run on the UI thread, where the progress dialog may be changed.
     */
    private Handler downloadHandler = new Handler();
    /**
     * The last whole percentage shown in the dialog, from 0 to 100; updateProgress only rewrites
     * the text when a new value is higher than this.
     */
    private long downloadPercent;
    private String verInfo;
    /**
     * Pager pages in tab order. The adapter reads this list directly, so it must be filled before
     * setAdapter is called.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Set to true by selectTab(0) and by onPageSelected for pages 0 and 3, and never set back to
     * false here.
     */
    private boolean isHomeSelected;

    @SuppressLint("HandlerLeak")
    private Handler updateHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    if (hasNewVersion) {
                        if (newVerCode > currentVerCode) {// 如果有更新
                            showUpgradeDialog();
                        } else {
                            if (msg.arg1 == 0) {// 是否 提示已经是最新版本
                                Toast toast = Toast.makeText(MainActivity.this,
                                        "已是最新版本",
                                        Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        }
                    }
                    break;
            }
        }
    };


    /**
     * Turns the fraction from 0 to 1 into a whole percent and posts a dialog update only when the
     * percent rises. Example: progress 0.374 gives 37. If downloadPercent was 36, it becomes 37
     * and the text reads 请稍等..37%.. A later value of 0.379 also gives 37 and is skipped.
     */
    private void updateProgress(float progress, long total) {
        if (Float.valueOf(progress * 100).intValue() > downloadPercent) {
            downloadPercent = Float.valueOf(progress * 100).intValue();
            // Posting through downloadHandler makes the dialog change run on the main thread,
            // whatever thread calls this method.
            downloadHandler.post(new Runnable() {
                @Override
                public void run() {
                    progressDialog
                            .setTitle(getResources().getString(
                                    R.string.downloading));
                    progressDialog.setMessage(String
                            .format("请稍等..%d%%..", downloadPercent));
                }
            });
        }

    }

    /**
     * Closes the progress dialog opened by startDownload and shows the message chosen by the
     * caller in downloadApk, on the main thread.
     */
    private void showDownloadError(final Exception exception,
                                   final String message) {
        downloadHandler.post(new Runnable() {
            @Override
            public void run() {
                progressDialog.setCancelable(true);
                progressDialog.cancel();
                DialogUtils2.showMessage(MainActivity.this, message);
            }
        });
    }

    /**
     * All tab switches go through here. Tab 3 needs a login: when Constants.isLogin returns false,
     * LoginActivity opens and the bar and pager stay as they are. Tab 0 sets isHomeSelected even
     * before that check. In every other case the matching icon and label are highlighted and the
     * pager jumps to the page.
     */
    private void selectTab(int index) {
        if (index == 0) {
            isHomeSelected = true;
        }
        if (index == 3 && !Constants.isLogin(this)) { // 我的未登录
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            // ButterKnife.apply calls set once for each list element, with value as the chosen tab
            // and index as the element's position, so value == index marks the chosen tab.
            // Example: tab 2 puts home_item3_p on the third icon and the _n drawables on the
            // others.
            ButterKnife.apply(mivButtonImages, new ButterKnife.Setter<ImageView, Integer>() {
                @Override
                public void set(ImageView view, Integer value, int index) {
                    view.setImageResource(value == index
                            ? selectedIcons[index]
                            : unselectedIcons[index]);
                }
            }, index);
            ButterKnife.apply(mtvButtonTexts, new ButterKnife.Setter<TextView, Integer>() {
                @Override
                public void set(TextView view, Integer value, int index) {
                    // The chosen label takes the column_selected colour resource; the other labels
                    // take a fixed gray.
                    int yellow = getResources().getColor(R.color.column_selected);
                    int gray = Color.parseColor("#82858b");
                    view.setTextColor(value == index ? yellow : gray);
                }
            }, index);
            // Passing false switches the page without the scroll animation.
            mvpContent.setCurrentItem(index, false);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is set, so this call comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Gives the first tab the same translucent status bar that onPageSelected applies for
        // pages 0 and 3.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);

        // Binds the view fields and click handlers; the code below that uses mvpContent or the tab
        // lists depends on this call.
        ButterKnife.bind(this);
        // Push is enabled, then enabled again with a callback. When a device token arrives, the
        // callback logs it and posts onAppStart through a new Handler.
        final PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.enable();

        MobclickAgent.setDebugMode(true);
        UmengRegistrar.getRegistrationId(MainActivity.this);
        pushAgent.enable(new IUmengRegisterCallback() {

            @Override
            public void onRegistered(String deviceToken) {
                LogUtils.infoWithTag("device_token", deviceToken);
                new Handler().post(new Runnable() {

                    @Override
                    public void run() {
                        // 完成友盟组件的其他初始化
                        pushAgent.onAppStart();
                    }
                });
            }
        });

        // Cleared first so the list holds exactly four pages. Their positions 0 to 3 must follow
        // the order of the bottom-bar ids in onBottomLayoutClick.
        fragments.clear();
        fragments.add(new HomeFragment());
        fragments.add(new ProjectFragment());
        fragments.add(new SettingFragment());
        fragments.add(new WealthFragment());

        // A limit equal to the page count keeps all other pages in memory instead of destroying
        // them when tabs switch.
        mvpContent.setOffscreenPageLimit(fragments.size());
        mvpContent.setLocked(true);
        mvpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages 0 and 3 share one status bar call. Pages 1 and 2 use the primary color,
                // and they call adjustPaddingForStatusBar only once isHomeSelected is true.
                switch (position) {
                    case 0:
                    case 3:
                        isHomeSelected = true;
                        StatusBarUtil.setTranslucentForImageView(MainActivity.this, 0, null);
                        break;
                    default:
                        if (isHomeSelected) {
                            adjustPaddingForStatusBar(fragments.get(position));
                        }
                        StatusBarUtil.setColor(MainActivity.this, getResources().getColor(R.color.primary_color), 0);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The adapter returns the fragments built above instead of creating new ones, so each
        // position always maps to the same instance in the list.
        mvpContent.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            public BaseFragment getFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public android.support.v4.app.Fragment getItem(int position) {
                return getFragment(position);
            }
        });

        // Highlights tab 0 and sets isHomeSelected before the first version check.
        selectTab(0);

        // Passing true marks an automatic check: it shows no loading indicator, no network-error
        // dialog and no up-to-date toast.
        checkUpdate(true); // 检测更新
    }

    /**
     * 底部切换按钮事件
     */
    @OnClick({R.id.main_layout_rly_home, R.id.main_layout_rly_project, R.id.main_layout_rly_more, R.id.main_layout_rly_my})
    void onBottomLayoutClick(View view) {
        // Maps each bottom-bar container id to its tab index; any other id gives -1 and is
        // ignored. Example: a tap on main_layout_rly_more gives 2 and calls selectTab(2).
        SparseIntArray ids = new SparseIntArray();
        ids.append(R.id.main_layout_rly_home, 0);
        ids.append(R.id.main_layout_rly_project, 1);
        ids.append(R.id.main_layout_rly_more, 2);
        ids.append(R.id.main_layout_rly_my, 3);
        int index = ids.get(view.getId(), -1);
        if (index != -1) {
            selectTab(index);
        }
    }

    /**
     * As a sticky subscriber, it also receives a ChangeTabEvent that was posted before the
     * activity registered with EventBus. removeStickyEvent returns true only for the stored sticky
     * copy and removes it so it is not delivered again; the log lines tell the two cases apart.
     * tabIndex goes to selectTab unchecked, so it must be between 0 and 3.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onChangeTabEvent(ChangeTabEvent event) {
        if (event == null) {
            LogUtils.debugWithTag("rowan", "event == null");
        } else {
            if (EventBus.getDefault().removeStickyEvent(event)) {
                LogUtils.debugWithTag("rowan", "收到 Sticky ChangeTabEvent，tabIndex=" + event.getTabIndex());
            } else {
                LogUtils.debugWithTag("rowan", "收到 ChangeTabEvent，tabIndex=" + event.getTabIndex());
            }
            selectTab(event.getTabIndex());
        }
    }


    /////////////////////////////////////升级代码//////////////////////////////

    private void checkVersion(final boolean isAutoCheck) {
        // Asks the server for the latest version and reports to updateHandler with what 1, arg1 1
        // for an automatic check and 0 for a manual one. A manual check passes the default loading
        // handler, and an automatic check passes null.
        getHttpApi().version(new ResponseCallback<BaseResponse<Version>>(!isAutoCheck ? createDefaultLoadingHandler() : null) {
            private void notifyUpdateHandler() {
                Message message = new Message();
                message.what = 1;
                //如果是手动检测则提示已经是最新，否则不提示
                message.arg1 = isAutoCheck ? 1 : 0;
                updateHandler.sendMessage(message);
            }

            @Override
            public boolean onFailure(int errorCode, String errorMessage, int inProgress) {
                // When inProgress is 2, the handler is still notified; hasNewVersion is still
                // false from checkUpdate, so that message shows nothing.
                if (inProgress == 2) {
                    notifyUpdateHandler();
                }
                if (!isAutoCheck) {
                    DialogUtils2.showMessage(MainActivity.this, "网络异常，请重试");
                }

                // Clears the version fields so the results of an earlier check cannot be used for
                // a download.
                newVerCode = -1;
                newVerName = "";
                apkUrl = "";
                return true;
            }

            @Override
            public void onSuccess(BaseResponse<Version> response, int statusCode) {
                // The base class handles the response first. The four version fields are then
                // copied before updateHandler is notified, so the handler and the dialog read the
                // new values.
                super.onSuccess(response, statusCode);

                Version version = response.getData();
                newVerCode = version.getVerCode();
                newVerName = version.getVerName();
                apkUrl = version.getApkUrl();
                verInfo = version.getVerInfo();
                // Marks that a real answer arrived; updateHandler decides whether it is newer by
                // comparing version codes.
                hasNewVersion = true;
                notifyUpdateHandler();

            }
        });
    }


    /**
     * The dialog is not cancelable, so only its upgrade and cancel buttons close it.
     */
    private void showUpgradeDialog() {
        // The message lists the current version name, then the new one, and adds the release notes
        // on a new line only when verInfo is not empty. Example: names 1.2 and 1.3 with notes
        // "fixes" give the currentVersion label, 1.2, the newVersion label, 1.3, and then a line
        // 更新内容: fixes.
        String verName = Constants.getVerName(MainActivity.this);

        StringBuffer sb = new StringBuffer();
        sb.append(getResources().getString(R.string.currentVersion) + ":");
        sb.append(verName);
        sb.append("  " + getResources().getString(R.string.newVersion) + ":");
        sb.append(newVerName);

        if (!TextUtils.isEmpty(verInfo)) {
            sb.append("\n" + "更新内容: " + verInfo);
        }

        LinearLayout ll = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.upgrade, null);
        TextView message_txt = (TextView) ll.findViewById(R.id.txt_message);
        message_txt.setText(sb.toString());
        TextView upgrade_btn = (TextView) ll.findViewById(R.id.upgrade);
        TextView cancel_btn = (TextView) ll.findViewById(R.id.cancel);
        final Dialog upgradeDialog = DialogUtils2.createDialog(this,
                0, ll.getRootView());
        upgradeDialog.setCancelable(false);
        upgradeDialog.show();

        // The upgrade button dismisses this dialog before starting the download, so the progress
        // dialog takes its place.
        upgrade_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                upgradeDialog.dismiss();
                startDownload();
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog; the version fields keep their values until the
                // next checkUpdate resets them.
                upgradeDialog.cancel();
            }
        });
    }

    /**
     * Resets the percent to 0 so updateProgress counts from zero. It then shows a spinner that
     * can't be cancelled and downloads apkUrl from the last successful check. The spinner stays
     * open until onDownloadComplete or showDownloadError makes it cancelable and cancels it.
     */
    private void startDownload() {
        downloadPercent = 0;

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources()
                .getString(R.string.downloading));
        progressDialog.setMessage(String
                .format("请稍等..%d%%..", downloadPercent));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();

        downloadApk(apkUrl);
    }

    /**
     * On the main thread, closes the progress dialog and then calls installApk, which reads the
     * file downloadApk just saved.
     */
    private void onDownloadComplete() {
        downloadHandler.post(new Runnable() {
            @Override
            public void run() {
                progressDialog.setCancelable(true);
                progressDialog.setTitle(getResources().getString(
                        R.string.downloading));
                progressDialog.setMessage("请稍等..100%%..");
                progressDialog.cancel();

                installApk();
            }
        });
    }

    /**
     * Reads the installed version code and clears newVerCode and hasNewVersion so an earlier
     * result cannot open the dialog. The answer arrives later through updateHandler.
     */
    public void checkUpdate(final boolean isAutoCheck) {
        currentVerCode = Constants.getVerCode(MainActivity.this);
        newVerCode = 0;
        hasNewVersion = false;
        checkVersion(isAutoCheck);
    }

    public void downloadApk(String verInfoUrl) {

        // The file goes to the external storage root under apkFileName, the same path
        // installApk reads. trim drops whitespace around the server URL.
        getHttpApi().downloadFile(verInfoUrl.trim(), new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), apkFileName) {
            // onResponse forwards here, and completion then goes through onDownloadComplete.
            public void onFileReady(File response, int statusCode) {
                onDownloadComplete();
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);

                updateProgress(progress, total);
            }

            @Override
            public void onError(Call call, Exception e, int id) {

                // No connection, SocketException and UnknownHostException get the network message,
                // and any other error gets the generic one; both close the progress dialog.
                if (!CommonUtils.isNetworkConnected(MainActivity.this) || e instanceof SocketException || e instanceof UnknownHostException) {
                    //网络异常,下载失败
                    showDownloadError(e, "网络异常，下载失败");
                } else {
                    showDownloadError(e, "下载发生异常，请稍后再试");
                }

            }


            @Override
            public void onResponse(File response, int id) {

                onFileReady(response, id);
            }
        });

    }

    /**
     * Installs only when the downloaded archive passes hasSameSignature; otherwise it shows an
     * error message and launches nothing. The file goes to the package installer as a file URI
     * with the package-archive MIME type.
     */
    public void installApk() {
        File apkFile = new File(Environment.getExternalStorageDirectory(), apkFileName);
        if (!hasSameSignature(apkFile)) {
            DialogUtils2.showMessage(MainActivity.this, "下载发生异常，请稍后再试");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(
                Uri.fromFile(apkFile),
                "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * Returns true only when the archive parses, has at least one signature, names this app's
     * package, and has a signature array equal, element by element and in order, to the installed
     * app's array. Any missing piece, including a NameNotFoundException for the installed package,
     * gives false.
     */
    private boolean hasSameSignature(File apkFile) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns the value from the last check: 0 before a result, -1 after a failure, otherwise the
     * server's code.
     */
    public int getNewVerCode() {
        return newVerCode;
    }

    public String getNewVerName() {
        return newVerName;
    }


    /**
     * The first back press, or one more than 2000 ms after the previous press, shows the exit
     * toast and records the time. A second press within 2000 ms clears the login flag, calls
     * AppManager's exitApp and ends the process. Example: presses at 10000 and 11500 exit, while
     * presses at 10000 and 12500 only show the toast twice. Other keys return false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截返回键
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toast.makeText(this, R.string.exit_message,
                        Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                UserPrefs.setLogin(this, false);
                AppManager.getInstance().exitApp();
                System.exit(0);
            }
            return true;
        }
        return false;
    }
}
