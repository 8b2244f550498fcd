/*
 * Shows one investment project and starts investing in it. onCreate renders at once from the
 * "projectInfo" extra. Every onResume then requests the project again by its ID and the member's
 * balance. A successful project load replaces projectInfo, requests the bid-record count and
 * repaints. The two fields projectInfo and balance are shared by every handler. The invest button
 * sends the user to login when no user id is stored; otherwise it hands the current projectInfo
 * and the last loaded balance to InvestActivity. Detail rows open ProjectMoreDetailActivity at a
 * tab index, and the calculator icon opens EarningCalcDialog.
 */
package com.brimelin.qhw.ui.activity.project;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimelin.qhw.R;
import com.brimelin.qhw.model.ProjectInfo;
import com.brimelin.qhw.net.callback.ResponseCallback;
import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.net.entity.InvestBidRecord;
import com.brimelin.qhw.net.entity.Member;
import com.brimelin.qhw.ui.activity.BaseActivity;
import com.brimelin.qhw.ui.activity.setting.LoginActivity;
import com.brimelin.qhw.utils.ActivityStack;
import com.brimelin.qhw.utils.CommonUtils;
import com.brimelin.qhw.utils.Constants;
import com.brimelin.qhw.utils.DialogUtils2;
import com.brimelin.qhw.utils.UserPrefs;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;
import com.brimelin.qhw.widget.dialog.EarningCalcDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectDetailActivity extends BaseActivity {
    @BindView(R.id.txt_icon) TextView txt_icon;
    @BindView(R.id.title_topbar) AlwaysMarqueeTextView alwaysMarqueeTextView;
    @BindView(R.id.txt_title) AlwaysMarqueeTextView txt_title;
    @BindView(R.id.txt_yearRate) TextView txt_yearRate;
    @BindView(R.id.txt_term) TextView txt_term;
    @BindView(R.id.txt_amount) TextView txt_amount;
    @BindView(R.id.txt_allow_amount) TextView txt_allow_amount;
    @BindView(R.id.btn_invest) Button btn_invest;
    @BindView(R.id.tv_project_detail_invest_record_count) TextView txt_bid_count;
    @BindView(R.id.project_detail_tv_repayment_method) TextView txt_repayment_method;

    /**
     * Replaced by the server copy on each successful load. Every request and click handler reads
     * its ID, so it must be set before they run.
     */
    private ProjectInfo projectInfo;
    /**
     * Stays 0.0 until loadBalance succeeds, so a tap on invest before that passes 0.0.
     */
    private double balance;

    /**
     * 刷新界面上所有元素
     *
     */
    private void refreshViews() {
        populateViews();
    }

    /**
     * 更新界面上所有元素
     *
     */
    private void populateViews() {
        // projectInfo is null when the extra is absent. In that
        // case the views keep their current contents.
        if (projectInfo != null) {
            // The label comes from both the status and the end time.
            btn_invest.setText(Constants.parseStatusString(projectInfo.getStatus(), projectInfo.getEndTime()));
            // The button is enabled only when the status is 3 and the end time is still ahead. Any
            // other status, or a passed end time, turns it grey and disabled.
            if (projectInfo.getStatus() == 3 && Constants.isAfterNow(projectInfo.getEndTime())) {
                btn_invest.setTextColor(getResources().getColor(R.color.white));
                btn_invest.setEnabled(true);
            } else {
                btn_invest.setTextColor(Color.parseColor("#A9A9A9"));
                btn_invest.setEnabled(false);
            }
            txt_amount.setText(CommonUtils.formatInteger(projectInfo.getAmount()) + "元");
            txt_term.setText(projectInfo.getTerm() + projectInfo.getTermUnit());
            txt_yearRate.setText(CommonUtils.createSmallSuffixSpan(projectInfo.getYearRateText()));
            // The remaining amount is the total minus what has been bid. For example, 100000 with
            // 35000.5 bid gives 64999.5, formatted with grouping and up to two decimals.
            txt_allow_amount.setText(CommonUtils.formatWithPattern("###,###.##", (projectInfo.getAmount() - projectInfo.getBidAmount())) + "元");
            txt_repayment_method.setText(projectInfo.getRepaymentMethod());
            txt_icon.setText(projectInfo.getProjectType().substring(0,1));
            txt_icon.setTextColor(getResources().getColor(R.color.white));
            // The cast needs a GradientDrawable background. The colour arrives without '#', so '#'
            // is prepended before parsing.
            GradientDrawable myGrad =(GradientDrawable) txt_icon.getBackground();
            myGrad.setColor(Color.parseColor("#" + projectInfo.getCreditColor()));
            txt_icon.setBackgroundDrawable(myGrad);
            txt_title.setText(projectInfo.getTitle());
        }
    }

    /**
     * 加载投资记录条数
     *
     */
    private void loadBidRecords() {
        // No loading handler is passed, so this count request runs without the default loading
        // handler that loadProjectInfo uses.
        getHttpApi().investBidRecord(String.valueOf(projectInfo.getID()), new ResponseCallback<BaseResponse<List<InvestBidRecord>>>() {

            @Override
            public boolean onFailure(int code, String msg, int sequence) {
                // Nothing is shown on failure; the count keeps whatever text it had.
                return true;
            }

            @Override
            public void onSuccess(BaseResponse<List<InvestBidRecord>> response, int seq) {
                super.onSuccess(response, seq);
                // The count comes from the response's recordCount field, not from the size of the
                // returned list.
                int recordCount = response.getRecordCount();
                txt_bid_count.setText(recordCount + "条");
            }
        });
    }

    /**
     * 计算预期收益
     *
     * @param resultView    返回项目预期收益给界面显示
     * @param itemMoney     投资的钱数
     */
    public void calculateIncome(final View resultView, String itemMoney) {
        Map<String, String> params = new HashMap<>();
        // The server computes the income from the project ID and the amount string exactly as
        // entered; nothing is parsed or checked here.
        params.put("ProjectID", String.valueOf(projectInfo.getID()));
        params.put("Amount", itemMoney);

        getHttpApi().investIncome(params, new ResponseCallback<BaseResponse<String>>() {

            @Override
            public boolean onFailure(int code, String msg, int sequence) {
                ((TextView) resultView).setText("计算失败");
                return true;
            }

            @Override
            public void onSuccess(BaseResponse<String> response, int seq) {
                super.onSuccess(response, seq);
                ((TextView) resultView).setText(CommonUtils.formatMoneyFromString(response.getData()));
            }
        });
    }

    @OnClick(R.id.left_topbar)
    public void btn_finish(View view) {
        finish();
    }

    @OnClick(R.id.btn_invest)
    public void btn_invest(View view) {
        // A stored user id of 0 sends the user to login. When they come back, onResume reloads the
        // project and the balance.
        if (UserPrefs.getUserId(this) == 0) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            Intent intent = new Intent(this, InvestActivity.class);

            Bundle bundle = new Bundle();
            // The activity's current projectInfo and balance fields are packed under "projectInfo"
            // and "balance" for InvestActivity.
            bundle.putSerializable("projectInfo", projectInfo);
            bundle.putDouble("balance", balance);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    public void loadProjectInfo() {

        // The default loading handler is passed, and on failure a message dialog whose button
        // closes this screen is shown.
        getHttpApi().investInfo(String.valueOf(projectInfo.getID()), new ResponseCallback<BaseResponse<ProjectInfo>>(createDefaultLoadingHandler()) {

            @Override
            public boolean onFailure(int code, String msg, int sequence) {
                DialogUtils2.showMessageDialog(getActivity(), msg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                return true;
            }

            @Override
            public void onSuccess(BaseResponse<ProjectInfo> response, int seq) {
                super.onSuccess(response, seq);
                ProjectInfo data = response.getData();
                // When data is null, the previous projectInfo and views are kept. Bid records load
                // only after the replacement, so they use the fresh object's ID.
                if (data != null) {
                    projectInfo = data;
                    loadBidRecords();
                    populateViews();
                }
            }
        });
    }

    /**
     * 项目详情下方的详细线目点击时间绑定
     *
     * @param view      所点击的项目
     */
    @OnClick({R.id.project_detail_projct_info, R.id.project_detail_risk_info, R.id.project_detail_about_info, R.id.project_detail_invest_record})
    protected void project_detail_item_click(View view){
        // Maps the four row ids to tab indexes 0 to 3. SparseIntArray.get returns 0 for an
        // unmapped id, so any other view would open index 0.
        SparseIntArray sps = new SparseIntArray();
        sps.put(R.id.project_detail_projct_info, 0);
        sps.put(R.id.project_detail_risk_info, 1);
        sps.put(R.id.project_detail_about_info, 2);
        sps.put(R.id.project_detail_invest_record, 3);

        Intent intent = new Intent(ProjectDetailActivity.this, ProjectMoreDetailActivity.class);
        intent.putExtra("index", sps.get(view.getId()));
        // Only the numeric ID is passed; the next screen does not get the ProjectInfo object.
        intent.putExtra("ID", projectInfo.getID());
        startActivity(intent);
    }

    @OnClick(R.id.img_jsj)
    public void img_jsj(View view) {
        // The dialog receives this activity twice, once as its context and once as a separate
        // argument.
        EarningCalcDialog dialog = new EarningCalcDialog(this, projectInfo, this);
        dialog.show();
    }

    /**
     * 加载用户余额
     *
     */
    public void loadBalance() {
        // Uses the token-check handler and adds no onFailure override.
        getHttpApi().member(getUserIdString(), new ResponseCallback<BaseResponse<Member>>(createCheckTokenHandler()) {

            @Override
            public void onSuccess(BaseResponse<Member> response, int seq) {
                super.onSuccess(response, seq);
                Member member = response.getData();
                if (member == null) {
                    // A response without member data leaves the previous balance unchanged and
                    // shows a retry hint.
                    DialogUtils2.showMessage(getActivity(), "获取可用余额失败， 请刷新重试");
                } else {
                    balance = member.getBlance();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.project_detail_activity);

        ButterKnife.bind(this);
        alwaysMarqueeTextView.setText("项目详情");
        // The stack is cleared before this activity is added. InvestSuccessActivity later closes
        // screens by their position in this stack.
        ActivityStack.getInstance().clearActivities();
        ActivityStack.getInstance().addActivity(this);

        projectInfo = (ProjectInfo) getIntent().getSerializableExtra("projectInfo");
        // Renders the extra immediately, before the server copy arrives in onResume.
        refreshViews();
    }

    @Override
    public void onResume() {
        // This also runs on the first resume after onCreate, so every return to the screen
        // refreshes both the project and the balance.
        loadProjectInfo();
        loadBalance();
        super.onResume();
    }
}
