/*
 * Drives the home screen. refreshData requests the home data, caches a successful response and, on
 * failure, falls back to the cached copy. Either way, analysis fills the banner gallery, its dot
 * indicator and the featured project card. Banner clicks open a web page, signed with the user id
 * when logged in; the invest button opens the stored project, and the other tiles open URLs saved
 * by the last analysis or send a sign-in request. The sign-in popup and its delayed dismiss task
 * are kept in fields so onDestroyView can cancel and close them.
 */
package com.brimelin.qhw.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimelin.qhw.R;
import com.brimelin.qhw.model.FeaturesInfo;
import com.brimelin.qhw.model.ProjectInfo;
import com.brimelin.qhw.net.callback.ResponseCallback;
import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.net.entity.HomeData;
import com.brimelin.qhw.net.entity.MemberSignin;
import com.brimelin.qhw.ui.activity.WebViewActivity;
import com.brimelin.qhw.ui.activity.project.ProjectDetailActivity;
import com.brimelin.qhw.ui.activity.setting.LoginActivity;
import com.brimelin.qhw.ui.adapter.BannerAdapter2;
import com.brimelin.qhw.utils.Constants;
import com.brimelin.qhw.utils.CommonUtils;
import com.brimelin.qhw.utils.DialogUtils2;
import com.brimelin.qhw.utils.GsonUtils;
import com.brimelin.qhw.utils.LogUtils;
import com.brimelin.qhw.utils.Md5Utils;
import com.brimelin.qhw.utils.UserPrefs;
import com.brimelin.qhw.utils.cache.CacheStore;
import com.brimelin.qhw.widget.FeatureGallery;
import com.brimelin.qhw.widget.FlowIndicator;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.sso.UMSsoHandler;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class HomeFragment extends PopupMenuFragment {

    /**
     * 功能选项图
     */
    @BindView(R.id.video_feature)
    FeatureGallery mFeatureGallery;
    @BindView(R.id.home_lly_borrow_content)
    LinearLayout mllyBorrowContent;
    /**
     * 功能选项点
     */
    @BindView(R.id.video_feature_dots)
    FlowIndicator mFeatureDots;
    // 标的信息
    @BindView(R.id.home_tv_borrow_name)
    TextView mtvBorrowName;
    @BindView(R.id.home_tv_borrow_rate)
    TextView mtvBorrowRate;
    @BindView(R.id.home_tv_borrow_duration)
    TextView mtvBorrowDuration;
    @BindView(R.id.home_tv_borrow_money)
    TextView mtvBorrowMoney;
    @BindView(R.id.home_tv_borrow_left)
    TextView mtvBorrowLeft;
    @BindView(R.id.home_tv_borrow_type)
    TextView mtvBorrowType;
    @BindView(R.id.home_v_borrow_type_divider)
    View mvBorrowTypeDivier;
    @BindView(R.id.home_tv_borrow_repayment_type)
    TextView mtvBorrowRepaymentType;
    @BindView(R.id.home_btn_invest)
    Button mbtnInvest;

    /**
     * Shared state: analysis refills mFeatures in place and notifies this adapter, and the
     * gallery's selection and click listeners read the same list.
     */
    private BannerAdapter2 mFeaturesAdapter;
    private ArrayList<FeaturesInfo> mFeatures = new ArrayList<>();
    /**
     * URLs from the last analysis that got past the banner check; while empty, the platform data
     * and safety clicks show an error instead of opening a page.
     */
    private String mOperationReportUrl;
    private String mPlatformDataUrl;
    /**
     * Project shown on the card; the invest button does nothing while it is null.
     */
    private ProjectInfo projectInfo;
    private int isSign;
    /**
     * Kept so onDestroyView can close the popup and cancel the pending dismiss task.
     */
    private PopupWindow mSigninPopup;
    private Runnable mSigninDismissTask;


    private void initViews() {
        mFeaturesAdapter = new BannerAdapter2(getActivity(), mFeatures);
        mFeatureGallery.setAdapter(mFeaturesAdapter);
        mFeatureGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Gallery positions are reduced modulo the banner count, so position 7 with 5
                // banners selects dot 2; the empty check avoids a modulo by zero.
                if (mFeatureDots != null && mFeatures != null && !mFeatures.isEmpty()) {
                    mFeatureDots.setSeletion(position % mFeatures.size());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mFeatureGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // With an empty list this modulo throws, and the catch below turns the click
                    // into a no-op.
                    FeaturesInfo info = mFeatures.get(position % mFeatures.size());
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("title", info.getTitle());
                    intent.putExtra("share", 1);
                    intent.putExtra("imageUrl", info.getImage());
                    if (Constants.isLogin(getActivity())) {
                        // Logged-in users get the user id and an MD5 of "userId|key" appended,
                        // with the separator chosen by whether a query exists: "/page" becomes
                        // "/page?u=42&s=…" and "/page?id=1" becomes "/page?id=1&u=42&s=…".
                        String needToEncodeStr = UserPrefs.getUserId(getActivity()) + "|" + Constants.key;
                        intent.putExtra("url", info.getUrl() + (info.getUrl().contains("?") ? "&" : "?") + "u=" + UserPrefs.getUserId(getActivity()) + "&s=" + Md5Utils.md5(needToEncodeStr));
                    } else {
                        intent.putExtra("url", info.getUrl());
                    }
                    LogUtils.info(intent.getStringExtra("url"));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The project card stays disabled until analysis receives a project.
        mllyBorrowContent.setEnabled(false);
    }

    /**
     * Each failed check shows a message and returns, so later parts keep their old values; banners
     * and URLs are applied before the project check, so a response with banners but no project
     * still updates the gallery.
     */
    public void analysis(BaseResponse<HomeData> response) {
        if (response == null) {
            DialogUtils2.showMessage(getBaseActivity(), "获取数据异常，请刷新重试");
            return;
        }
        if (!response.isSuccess()) {
            DialogUtils2.showMessage(getBaseActivity(), response.getResultText());
            return;
        }
        HomeData homeData = response.getData();
        if (homeData == null) {
            DialogUtils2.showMessage(getBaseActivity(), "获取数据异常，请刷新重试");
            return;
        }
        List<HomeData.BannersBean> banners = homeData.getBanners();
        if (banners == null) {
            DialogUtils2.showMessage(getBaseActivity(), "获取图片列表失败，请刷新重试");
            return;
        }
        isSign = homeData.getIsSign();
        mOperationReportUrl = homeData.getOperationReportUrl();
        mPlatformDataUrl = homeData.getPlatformDataUrl();
        mFeatures.clear();
        for (HomeData.BannersBean bannersBean : banners) {
            FeaturesInfo featuresInfo = new FeaturesInfo();
            featuresInfo.setTitle(bannersBean.getTitle());
            featuresInfo.setUrl(bannersBean.getTargetUrl());
            featuresInfo.setImage(bannersBean.getImageUrl());
            mFeatures.add(featuresInfo);
        }
        // An empty banner list leaves the dot count and adapter untouched even though mFeatures
        // has been cleared.
        if (mFeatures.size() > 0) {
            mFeatureDots.setCount(mFeatures.size());
            mFeaturesAdapter.notifyDataSetChanged();
        }

        // 标的信息
        ProjectInfo project = homeData.getProject();
        if (project == null) {
            DialogUtils2.showMessage(getBaseActivity(), "获取数据异常，请刷新重试");
            return;
        }
        mllyBorrowContent.setEnabled(true);
        projectInfo = project;
        mtvBorrowName.setText(project.getTitle());
        mtvBorrowMoney.setText(CommonUtils.formatWithPattern("###,###.##元", project.getAmount()));
        // Remaining amount is the total minus what has already been bid, e.g. 100000 - 25000 gives
        // 75000 before formatting.
        mtvBorrowLeft.setText(CommonUtils.formatWithPattern("###,###.##元", project.getAmount() - project.getBidAmount()));
        mtvBorrowRate.setText(CommonUtils.createSmallSuffixSpan(project.getYearRateText()));
        // Term number and unit text are joined with no separator.
        mtvBorrowDuration.setText(project.getTerm() + project.getTermUnit());
        mbtnInvest.setText(project.getStatusText());
        mbtnInvest.setBackgroundResource(R.drawable.common_btn_enable);
        // The type badge and its divider show only for the exact type string "新手标"; any other
        // value, null included, hides both.
        boolean isNewbie = "新手标".equals(projectInfo.getProjectType());
        mtvBorrowType.setVisibility(isNewbie ? View.VISIBLE : View.GONE);
        mvBorrowTypeDivier.setVisibility(isNewbie ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results whose request code has an SSO handler in the shared social controller's config
        // are forwarded to finish authorization; other codes only reach the superclass.
        UMSsoHandler ssoHandler = Constants.mController.getConfig().getSsoHandler(requestCode);
        //如果授权回调，使用SSO授权
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        // Auto-scroll runs only while the fragment is resumed.
        mFeatureGallery.stopAutoScroll();
        super.onPause();
    }

    @Override
    public void onResume() {
        mFeatureGallery.startAutoScroll();
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_layout, container, false);
        initSpecialView(view, false);
        initViews();
        // Image path setup runs on a separate thread, and the view is returned without waiting for
        // it.
        new Thread() {
            @Override
            public void run() {
                Constants.initImagePath(getActivity());
            }
        }.start();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The dismiss task was posted on this same view, so it must be removed through it; the
        // null check covers views already unbound.
        if (mtvBorrowName != null) {
            mtvBorrowName.removeCallbacks(mSigninDismissTask);
        }
        if (mSigninPopup != null && mSigninPopup.isShowing()) {
            mSigninPopup.dismiss();
        }
        super.onDestroyView();
    }

    @OnClick(R.id.home_btn_invest)
    void onInvestClick() {
        // Ignored until analysis has stored a project.
        if (projectInfo != null) {
            Intent intent = new Intent(getActivity(), ProjectDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("projectInfo", projectInfo);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @OnClick(R.id.home_lly_platform_data)
    void onPlatformDataClick() {
        if (TextUtils.isEmpty(mPlatformDataUrl)) {
            DialogUtils2.showMessage(getBaseActivity(), "打开平台数据失败，请刷新重试");
            return;
        }
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("title", "平台数据");
        intent.putExtra("url", mPlatformDataUrl);
        startActivity(intent);
    }

    @OnClick(R.id.home_lly_safety)
    void onSafetyClick() {
        if (TextUtils.isEmpty(mOperationReportUrl)) {
            DialogUtils2.showMessage(getBaseActivity(), "打开安全保障失败，请刷新重试");
            return;
        }
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("title", "安全保障");
        intent.putExtra("url", mOperationReportUrl);
        startActivity(intent);
    }

    @OnClick(R.id.home_lly_invite)
    void onInviteClick() {
        // Logged-out users are sent to login; otherwise a sign-in request is made with the user
        // id.
        if (!Constants.isLogin(getActivity())) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        } else {
            //签到
            Map<String, String> params = new HashMap<String, String>();
            params.put("UserId", getUserId());
            getHttpApi().memberUpdataIntegral(params, new ResponseCallback<BaseResponse<MemberSignin>>(getLoadingDialogHandler()) {

                @Override
                public boolean onFailure(int resultCode, String resultText, int rawResultCode) {
                    // Failure text is shown as a long toast centered on screen, using the
                    // application context.
                    Toast toast = Toast.makeText(getBaseActivity().getApplication(), resultText, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return true;
                }

                @Override
                public void onSuccess(BaseResponse<MemberSignin> response, int rawResultCode) {
                    super.onSuccess(response, rawResultCode);
                    MemberSignin memberSignin = response.getData();
                    if (memberSignin == null) {
                        DialogUtils2.showMessage(getBaseActivity(), "获取签到数据失败");
                    } else {
                        // The parsed amount is truncated to whole points, so "12.8" becomes "12".
                        Double amount = CommonUtils.safeParseDouble(memberSignin.getAmount());
                        String score = String.valueOf(amount.intValue());
                        // The response's result text becomes the message shown after the popup
                        // closes.
                        showSigninSuccessDialog(score, response.getResultText());
                    }
                }
            });
        }

    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        super.onRefreshBegin(frame);
        // Pull-to-refresh uses the same request path as any other refresh.
        refreshData();
    }

    @Override
    public void refreshData() {
        super.refreshData();
        getHttpApi().home(new ResponseCallback<BaseResponse<HomeData>>(getLoadingDialogHandler()) {

            @Override
            public boolean onFailure(int resultCode, String resultText, int rawResultCode) {
                // Falls back to the last cached home response; with no cache, analysis(null) shows
                // the generic error.
                String data = CacheStore.getString(Constants.SHARE_HOME_KEY);
                if (!TextUtils.isEmpty(data)) {
                    BaseResponse<HomeData> response = (BaseResponse<HomeData>) GsonUtils.fromJson2(data, new TypeToken<BaseResponse<HomeData>>() {}.getType());
                    analysis(response);
                } else {
                    analysis(null);
                }
                return true;
            }

            @Override
            public void onFinish(int rawResultCode) {
                super.onFinish(rawResultCode);
                // Both finish and cancel end the refresh indicator so the pull-to-refresh header
                // is closed on every outcome.
                onRefreshComplete();
            }

            @Override
            public void onCancel(Call call, Exception e, int rawResultCode) {
                super.onCancel(call, e, rawResultCode);
                onRefreshComplete();
            }

            @Override
            public void onSuccess(BaseResponse<HomeData> response, int rawResultCode) {
                super.onSuccess(response, rawResultCode);
                // Cached under SHARE_HOME_KEY as the response's string form, which onFailure later
                // parses back with Gson.
                CacheStore.putString(Constants.SHARE_HOME_KEY, response.toString());
                analysis(response);
            }
        });
    }

    /**
     * Shows the earned points in a centered popup, then after 2000 ms dismisses it and shows title
     * as a message if it is non-empty.
     */
    void showSigninSuccessDialog(final String score, String title) {
        final String scoreStr = "签到成功，获得";
        String content = scoreStr + score + "积分";
        SpannableString spannableString = new SpannableString(content);
        // The span colors only the score digits: the prefix is 7 characters, so score "15" is
        // colored from index 7 to 9.
        spannableString.setSpan(
                new ForegroundColorSpan(0xffffdf38),
                scoreStr.length(),
                scoreStr.length() + score.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        View contentView = View.inflate(getBaseActivity(), R.layout.view_signin_success, null);
        TextView tvScore = (TextView) contentView.findViewById(R.id.txt_score);
        TextView tvDesc = (TextView) contentView.findViewById(R.id.txt_desc);
        tvScore.setText(score);
        tvDesc.setText(spannableString);
        final PopupWindow popupWindow = new PopupWindow(getActivity());
        popupWindow.setAnimationStyle(R.style.mystyle);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Width is six tenths of the display width, multiplied before dividing, so a 1080 px
        // display gives 648.
        popupWindow.setWidth(getActivity().getWindowManager().getDefaultDisplay().getWidth() *  6 / 10);
        popupWindow.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(contentView);
        popupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
        mSigninPopup = popupWindow;

        final String finalTitle = title;
        mSigninDismissTask = new Runnable() {
            @Override
            public void run() {
                // Skips dismissal and the message if the fragment is no longer attached.
                if ((popupWindow != null) && HomeFragment.this.isAdded()) {
                    popupWindow.dismiss();
                    if (!TextUtils.isEmpty(finalTitle)) {
                        DialogUtils2.showMessage(getBaseActivity(), finalTitle);
                    }
                }
            }
        };
        // Posted on mtvBorrowName, the same view onDestroyView removes it from.
        mtvBorrowName.postDelayed(mSigninDismissTask, 2000);
    }
}
