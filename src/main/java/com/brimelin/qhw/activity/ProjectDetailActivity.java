/*
 * Shows the details of one investment project that arrives as a serialized ProjectInfo extra. It
 * fills in title, amount, term, rate, remaining amount and a circular progress view, and enables
 * the invest button only while the project is open and its end time is still ahead. On each resume
 * it reloads invest data for the project and member data for the user, and callbacks that are
 * given this activity handle the replies. The invest button sends logged-out users (user id 0) to
 * login and everyone else to InvestActivity with the project and balance. The calculator dialog
 * and applyIncome handle income estimates.
 */
package com.brimelin.qhw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.adapter.ProjectDetailTabAdapter;
import com.brimelin.qhw.model.ProjectInfo;
import com.brimelin.qhw.utils.AppManager;
import com.brimelin.qhw.utils.Constants;
import com.brimelin.qhw.utils.DateFormatType;
import com.brimelin.qhw.utils.DateUtils;
import com.brimelin.qhw.utils.LogUtils;
import com.brimelin.qhw.utils.MoneyFormat;
import com.brimelin.qhw.utils.UserUtils;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;
import com.brimelin.qhw.view.CircleProgressDetailView;
import com.brimelin.qhw.widget.CalculatorDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import org.json.JSONObject;

@ContentView(R.layout.activity_project_detail)
public class ProjectDetailActivity extends BaseActivity {
    @ViewInject(R.id.info_listview)
    private ListView infoListView;


    @ViewInject(R.id.progress_text)
    private TextView yearRateView;

    @ViewInject(R.id.title_bid_time_limit)
    private TextView termView;

    @ViewInject(R.id.amount)
    private TextView amountView;

    @ViewInject(R.id.remaining)
    private TextView remainingView;

    @ViewInject(R.id.txt_title)
    private AlwaysMarqueeTextView titleView;

    private ProjectDetailTabAdapter tabAdapter;

    /**
     * Read from the launching intent; if it is null, refreshProgress does nothing, and the null
     * dereference in loadInvestInfo or applyIncome lands in their catch block.
     */
    ProjectInfo projectInfo;
    @ViewInject(R.id.btn_login)
    private Button loginButton;
    @ViewInject(R.id.btn_invest)
    private Button investButton;
    /**
     * Forwarded to InvestActivity; no code in this class assigns it, so it keeps 0.0 unless
     * another class sets it.
     */
    double balance;
    @ViewInject(R.id.progress_view)
    CircleProgressDetailView progressView;
    @ViewInject(R.id.btn_balance)
    TextView balanceView;


    @OnClick(R.id.img_jsj)
    public void img_jsj(View v) {
        CalculatorDialog jsfw = new CalculatorDialog(this, projectInfo, this);
        jsfw.show();
    }

    private void initViews() {
        // A user id of 0 is treated as logged out here and in btn_invest.
        if (UserUtils.getUserId(this) == 0) {
            loginButton.setVisibility(View.VISIBLE);
            balanceView.setVisibility(View.GONE);
        } else {
            loginButton.setVisibility(View.GONE);
            balanceView.setVisibility(View.VISIBLE);
            balanceView.setText("0.00");
        }
        refreshProgress();
        tabAdapter = new ProjectDetailTabAdapter(this, createTabTitles());
        infoListView.setAdapter(tabAdapter);
        infoListView.setFocusable(false);
        infoListView.setOnItemClickListener(new ProjectInfoItemClickListener(this));
    }

    Timer progressTimer;

    final void refreshProgress() {
        if (projectInfo != null) {
            // The cast drops the fraction, so a progress of 45.8 gives a target of 45.
            int target = (int) projectInfo.getProgress();
            // The timer is created only once; later calls reuse it. Its task first runs after 1 s
            // and then every 10 ms.
            if (progressTimer == null) {
                progressTimer = new Timer();
                progressTimer.schedule(new ProgressTimerTask(this, target), 1000,
                        10);
            }
            Constants.setProgressbar(projectInfo, progressView);
            // The order matters: setProgressbar fills the view's second hint, the button takes
            // that text, and the hint on the view is then cleared.
            investButton.setText(progressView.getmTxtHint2());
            progressView.setmTxtHint2("");
            // investing is only possible while the project is open (status 3) and not yet ended
            if (projectInfo.getStatus() == 3 && DateUtils.isAfter(projectInfo.getEndTime(),
                    DateUtils.format(new Date(System.currentTimeMillis()), DateFormatType.YYYY_MM_DD_HH_MM_SS))) {
                investButton.setTextColor(getResources().getColor(R.color.white));
                investButton.setEnabled(true);
            } else {
                investButton.setTextColor(getResources().getColor(R.color.project_detail_gray));
                investButton.setEnabled(false);
            }

            titleView.setText(projectInfo.getTitle());
            amountView.setText(MoneyFormat.formatAmount(projectInfo
                    .getAmount()));

            termView.setText(projectInfo.getTerm()
                    + projectInfo.getTermUnit());

            yearRateView.setText(MoneyFormat.formatRate(projectInfo.getYearRate()));
            // Remaining is amount minus amount already bid, e.g. 100000 - 25000 = 75000, formatted
            // and then given the yuan suffix.
            remainingView.setText(MoneyFormat.formatMoney(projectInfo.getAmount()
                    - projectInfo.getBidAmount()) + "元");
        }
    }

    /**
     * Posts the project id and the amount entered; the callback gets the view that was clicked so
     * it can show the result next to it.
     */
    public void applyIncome(View ibtn_calculate, String monthAmount) {
        try {
            HttpUtils httpUtils = new HttpUtils();
            JSONObject obj = new JSONObject();
            obj.put("ProjectID", projectInfo.getID());
            obj.put("Amount", monthAmount);
            httpUtils.send(HttpRequest.HttpMethod.POST, Constants.income,
                    Constants.getRequestParams(obj), new IncomeCallBack(this, ibtn_calculate));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_back)
    public void btn_finish(View v) {
        finish();
    }

    @OnClick(R.id.btn_invest)
    public void btn_invest(View v) {
        if (UserUtils.getUserId(this) == 0) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, InvestActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("projectInfo", projectInfo);
            bundle.putDouble("balance", balance);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @OnClick(R.id.btn_login)
    public void btn_login(View v) {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * The list order sets the tab positions used by ProjectDetailTabAdapter and the item click
     * listener.
     */
    public List createTabTitles() {
        List titles = new ArrayList();
        titles.add("项目信息");
        titles.add("风控信息");
        titles.add("相关资料");
        titles.add("投资记录");
        return titles;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finishAllActivity is called before this activity is registered, so the finish call does
        // not include the new screen.
        AppManager.getInstance().finishAllActivity();
        AppManager.getInstance().addActivity(this);
        projectInfo = (ProjectInfo) getIntent().getSerializableExtra("projectInfo");
        initViews();
    }

    @Override
    public void onResume() {
        // Both requests run on every resume, so the data is fresh again after returning from login
        // or investing.
        loadInvestInfo();
        loadMemberInfo();
        super.onResume();
    }

    public void loadInvestInfo() {
        try {
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.configCurrentHttpCacheExpiry(0);
            httpUtils.send(HttpRequest.HttpMethod.GET, Constants.invest + projectInfo.getID(),
                    new ProjectInvestCallBack(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadMemberInfo() {
        try {
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.configCurrentHttpCacheExpiry(0);
            LogUtils.debug("url:" + Constants.member + UserUtils.getUserId(this));
            // The URL uses the user id even when it is 0, that is, logged out.
            httpUtils.send(HttpRequest.HttpMethod.GET, Constants.member + UserUtils.getUserId(this),
                    new MemberInfoCallBack(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The filter is given this activity so it can check typed amounts against its state.
     */
    InputFilter amountFilter = new AmountInputFilter(this);

}
