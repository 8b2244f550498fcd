/*
 * Drives the bid confirmation screen. initViews fills in the project summary, balance, coupon list
 * and amount watcher from the launching intent, and onCreate then asks for an income estimate for
 * the default amount of 100. Each onResume fetches project detail, security info and member info
 * again over uncached GETs, and the callback objects handle the replies. btn_submit checks the
 * typed amount and then opens a set-password, recharge or payment-password dialog, depending on
 * hasTradePassword and balance. submitInvest posts the user, project, paymentPassword, couponId
 * and investAmount fields as they stand when it is called, so those must be set first.
 */
package com.brimelin.qhw.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.adapter.CouponAdapter;
import com.brimelin.qhw.model.ProjectInfo;
import com.brimelin.qhw.utils.AppManager;
import com.brimelin.qhw.utils.Constants;
import com.brimelin.qhw.utils.LogUtils;
import com.brimelin.qhw.utils.MoneyFormat;
import com.brimelin.qhw.utils.ToastUtils;
import com.brimelin.qhw.utils.UserUtils;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;
import com.brimelin.qhw.view.CircleProgressView;
import com.brimelin.qhw.widget.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONObject;

/**
 * 投标页
 */
@ContentView(R.layout.activity_invest_layout)
public class InvestActivity extends BaseActivity {

    @ViewInject(R.id.top_title)
    private AlwaysMarqueeTextView titleView;

    @ViewInject(R.id.projectTitleTextView)
    AlwaysMarqueeTextView projectTitle;// 标题
    @ViewInject(R.id.remain_txt)
    TextView remainAmount;// 剩余可投资金额

    @ViewInject(R.id.investAmountTextView)
    TextView balanceView;// 可用余额
    @ViewInject(R.id.editText001)
    EditText amountInput;// 用户输入的投资金额
    @ViewInject(R.id.textView004)
    TextView incomeView;// 预计收益
    @ViewInject(R.id.wodetouzi)
    LinearLayout container;

    @ViewInject(R.id.coupon_list)
    private ListView couponList;
    @ViewInject(R.id.textView007)
    TextView tipView;
    @ViewInject(R.id.progress)
    CircleProgressView progressView;
    LoadingDialog loadingDialog;

    double investAmount = 100;// 投标金额
    double balance;// 我的可用余额

    /**
     * Starts false, so btn_submit keeps opening the set-password dialog until this becomes true.
     */
    boolean hasTradePassword = false;// 是否设置了交易密码

    List coupons = new ArrayList<>();

    // 当前选择的奖券信息
    int couponId;
    double couponAmount;

    /**
     * submitInvest sends this value as PaymentPassword, so it must hold the entered password
     * before that call.
     */
    String paymentPassword;// 支付密码
    private int projectId;
    /**
     * Stays 0 until initViews copies the project's per-bid cap into it.
     */
    double maxInvestAmount = 0;

    CouponAdapter couponAdapter;

    public void initViews() {
        titleView.setText("确认投资");
        Intent intent = getIntent();
        // The intent must carry a ProjectInfo under "projectInfo". projectId is copied from it
        // here and forms loadProjectDetail's URL.
        project = (ProjectInfo) intent.getSerializableExtra("projectInfo");
        projectId = project.getID();

        maxInvestAmount = project.getMaxInvestAmount();

        projectTitle.setText(project.getTitle());
        // Remaining amount is the total minus what has already been bid. For example, 10000 - 2500
        // gives 7500, formatted and followed by the yuan suffix.
        remainAmount.setText(MoneyFormat.format(project.getAmount()
                - project.getBidAmount())
                + "元");

        // set progress
        int progress = (int) project.getProgress();
        // The null check means the timer is created only once per activity instance. Its task
        // receives the target progress, starts after 1000 ms and repeats every 10 ms.
        if (progressTimer == null) {
            progressTimer = new Timer();
            progressTimer.schedule(new ProgressTimerTask(this, progress), 1000, 10);
        }

        // set progress color
        Constants.setProgressbar(project, progressView);
        progressView.setmTxtHint2("");

        LogUtils.log("projectInfo:" + project.toString());

        // tip: 9 为新手标
        if (9 == project.getCreditCategory()) {
            // Only category 9 shows the per-bid cap as a hint, and btn_submit uses the same
            // category test when it enforces maxInvestAmount.
            amountInput.setHint("单笔限投" + maxInvestAmount + "元");
        }

        // Balance defaults to 0 when the extra is absent. In that case, once a trade password
        // exists, every amount of 50 or more goes to the recharge branch.
        balance = intent.getDoubleExtra("balance", 0);
        balanceView.setText(MoneyFormat.format(balance));

        // The adapter wraps the same coupons list that loadCoupons clears, so list changes appear
        // after notifyDataSetChanged.
        couponAdapter = new CouponAdapter(this, coupons);
        couponList.setAdapter(couponAdapter);
        couponList.setOnItemClickListener(new CouponItemClickListener(this));

        amountInput.addTextChangedListener(new AmountTextWatcher(this));
    }

    public void loadProjectDetail() {
        try {
            HttpUtils httpUtils = new HttpUtils();
            // An expiry of 0 stops xUtils from serving a cached GET response, so each resume
            // fetches current project data.
            httpUtils.configCurrentHttpCacheExpiry(0);
            LogUtils.log(Constants.invest + projectId);
            // The URL is the invest base string with the numeric project ID appended, for example
            // the base followed by 42.
            httpUtils.send(HttpMethod.GET, Constants.invest + projectId,
                    new ProjectDetailCallBack(this));
        } catch (Exception e) {
            // JSONObject.put and request setup can throw. A failure is only printed, and no
            // callback runs.
            e.printStackTrace();
        }
    }

    /**
     * 计算预计收益
     *
     * @param view
     */
    public void btn_count(View view) {
        try {
            HttpUtils httpUtils = new HttpUtils();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ProjectID", project.getID());
            // Sends the current investAmount. That is 100 on the first call from onCreate and
            // afterwards the last value parsed in btn_submit.
            jsonObject.put("Amount", investAmount);

            httpUtils.send(HttpMethod.POST, Constants.income,
                    Constants.getRequestParams(jsonObject),
                    new IncomeCallBack(this, view));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回
     *
     * @param view
     */
    @OnClick(R.id.img_backs)
    public void btn_finish(View view) {
        finish();
    }

    /**
     * 确认投标
     *
     * @param view
     */
    @OnClick(R.id.btn_verifytou)
    public void btn_submit(View view) {
        LogUtils.log("==[" + amountInput.getText().toString().toString() + "]");
        if (TextUtils.isEmpty(amountInput.getText())
                || ".".equals(amountInput.getText().toString().toString())) {
            ToastUtils.show(InvestActivity.this, "请输入正确的投资金额");
            return;
        }
        // investAmount is overwritten before the range checks. A rejected entry such as 30
        // therefore stays stored and is what btn_count and loadCoupons would send next.
        investAmount = Double.parseDouble(amountInput.getText().toString()
                .trim());
        // The minimum bid is 50: 49.9 is rejected and 50 passes.
        if (investAmount < 50) {
            ToastUtils.show(InvestActivity.this, "50起投");
            return;
        }

        // Both conditions must hold. A 2000 bid against a cap of 1000 is refused only for category
        // 9; other categories ignore maxInvestAmount here.
        if (investAmount > maxInvestAmount
                && 9 == project.getCreditCategory()) {
            ToastUtils.show(InvestActivity.this, "新手标，单笔限投" + maxInvestAmount + "元");
            return;
        }

        // The checks run in order: missing trade password first, then insufficient balance, and
        // only then the payment-password prompt. For example, a balance of 80 with an amount of
        // 100 opens the recharge dialog.
        if (!hasTradePassword) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.app_tips).setMessage("投资需要先设置交易密码额,亲 ？").setNegativeButton("取消", new SetPasswordCancelListener(this))
                    .setPositiveButton("设置", new SetPasswordConfirmListener(this)).show();
        } else if (balance < investAmount) {
            new AlertDialog.Builder(this).setTitle("系统提示").setMessage("您的可用余额不足")
                    .setNegativeButton("取消", new RechargeCancelListener(this))
                    .setPositiveButton("充值", new RechargeConfirmListener(this)).show();
        } else {
            // show prompt password dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.alert_dialog_setting_layout, null);
            // The dialog is not cancelable, so it closes only through its buttons. The negative
            // button has no listener and simply dismisses it.
            builder.setCancelable(false);
            builder.setTitle("请输入交易密码!").setView(layout).setNegativeButton("取消", null);
            // The positive listener receives the inflated layout so it can read the typed password
            // from it.
            builder.setPositiveButton("确定", new PaymentPasswordListener(this, layout));
            builder.show();
        }
    }

    /**
     * 载入安全中心信息
     */
    public void loadSecurityInfo() {
        try {
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.configCurrentHttpCacheExpiry(0);
            // The security endpoint takes the user ID appended to its base URL. Expiry 0 again
            // bypasses the GET cache.
            httpUtils.send(HttpMethod.GET, Constants.safe
                    + UserUtils.getUserId(InvestActivity.this),
                    new SecurityInfoCallBack(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取有效奖券信息
     *
     */
    public void loadCoupons() {
        try {
            // clean
            coupons.clear();
            couponAdapter.notifyDataSetChanged();

            HttpUtils httpUtils = new HttpUtils();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UserID", UserUtils.getUserId(InvestActivity.this));
            // Coupons are requested for the current investAmount, so the result depends on the
            // last parsed amount.
            jsonObject.put("Amount", investAmount);

            LogUtils.log("coupon:" + Constants.coupon);
            httpUtils.send(HttpMethod.POST, Constants.coupon,
                    Constants.getRequestParams(jsonObject),
                    new CouponCallBack(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交投标信息
     *
     */
    public void submitInvest() {
        try {
            HttpUtils httpUtils = new HttpUtils();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UserID", UserUtils.getUserId(InvestActivity.this));
            jsonObject.put("ProjectID", project.getID());
            jsonObject.put("PaymentPassword", paymentPassword);
            // couponId holds Java's default 0 until it is assigned, and whatever it holds is
            // posted as CouponID.
            jsonObject.put("CouponID", couponId);
            jsonObject.put("Amount", investAmount);

            httpUtils.send(HttpMethod.POST, Constants.bid,
                    Constants.getRequestParams(jsonObject),
                    new SubmitInvestCallBack(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadMemberInfo() {
        try {
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.configCurrentHttpCacheExpiry(0);
            // Uses the same URL pattern as the security request: the member base followed by the
            // user ID.
            LogUtils.log("url:" + Constants.member + UserUtils.getUserId(InvestActivity.this));
            httpUtils.send(HttpMethod.GET,
                    Constants.member + UserUtils.getUserId(InvestActivity.this),
                    new MemberInfoCallBack(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 添加Activity到堆栈
        AppManager.getInstance().addActivity(this);

        // initViews must run before btn_count because it assigns project, which btn_count reads.
        initViews();

        btn_count(incomeView);
    }

    @Override
    public void onResume() {
        // These three requests run on every resume, including the first one after onCreate, so the
        // shown data is refetched whenever the screen returns to the foreground.
        loadProjectDetail();
        loadSecurityInfo();
        loadMemberInfo();
        super.onResume();
    }

    /**
     * Assigned in initViews. btn_count, submitInvest and btn_submit's category check all read it,
     * so it is non-null only after onCreate.
     */
    ProjectInfo project;// 项目信息
    Timer progressTimer;
}
