/*
 * Edits a user's automatic bidding settings and sends them to the server. onCreate reads the
 * balance, the option config and any saved settings from the launching intent; applyConfig turns
 * the config into three option lists, and showInfo copies the info object into the views and sets
 * each option's checked flag from it. The project-type, repayment and bid-mode dialogs share those
 * lists with lazily created adapters; the two single-choice dialogs write the pick straight into
 * info and call showInfo again, while project-type checks reach info only on submit. The submit
 * handler validates the typed ranges, writes everything into info and posts it through
 * editAutoBid.
 */
package com.brimelin.qhw.ui.activity.account;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimelin.qhw.R;
import com.brimelin.qhw.net.callback.ResponseCallback;
import com.brimelin.qhw.net.entity.AutoBidConfig;
import com.brimelin.qhw.net.entity.AutoBidInfo;
import com.brimelin.qhw.net.entity.AutoBidProjectType;
import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.ui.activity.BaseActivity;
import com.brimelin.qhw.ui.adapter.DialogCheckboxAdapter;
import com.brimelin.qhw.ui.adapter.DialogRadioButtonAdapter;
import com.brimelin.qhw.ui.dialog.ToggleItemClickListener;
import com.brimelin.qhw.ui.dialog.SingleChoiceClickListener;
import com.brimelin.qhw.utils.DialogUtils2;
import com.brimelin.qhw.utils.CommonUtils;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;
import com.brimelin.qhw.widget.dialog.MyMessageDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自动投标
 */
public class AutoBidSettingActivity extends BaseActivity {

    /**
     * 标题
     */
    @BindView(R.id.title_topbar)
    AlwaysMarqueeTextView mtvTitle;
    /**
     * 可用余额
     */
    @BindView(R.id.auto_bid_settings_tv_balance_amount)
    TextView mtvBalanceAmount;
    /**
     * 项目类型
     */
    @BindView(R.id.auto_bid_settings_tv_project_type)
    TextView mtvProjectType;
    /**
     * 最小利率
     */
    @BindView(R.id.auto_bid_settings_et_rate_min)
    EditText metRateMin;
    /**
     * 最大利率
     */
    @BindView(R.id.auto_bid_settings_et_rate_max)
    EditText metRateMax;
    /**
     * 还款方式
     */
    @BindView(R.id.auto_bid_settings_tv_project_repayment)
    TextView mtvProjectRepayment;
    /**
     * 期限范围
     */
    @BindView(R.id.auto_bid_settings_lly_duration)
    LinearLayout mllyDuration;
    /**
     * 最小期限
     */
    @BindView(R.id.auto_bid_settings_et_duration_min)
    EditText metDurationMin;
    /**
     * 最大期限
     */
    @BindView(R.id.auto_bid_settings_et_duration_max)
    EditText metDurationMax;
    /**
     * 期限单位1
     */
    @BindView(R.id.auto_bid_settings_et_duration_unit1)
    TextView mtvDurationUnit1;
    /**
     * 期限单位2
     */
    @BindView(R.id.auto_bid_settings_et_duration_unit2)
    TextView mtvDurationUnit2;
    /**
     * 投标方式
     */
    @BindView(R.id.auto_bid_settings_tv_project_bid_mode)
    TextView mtvProjectBidMode;
    /**
     * 投标金额区域
     */
    @BindView(R.id.auto_bid_settings_lly_bid_amount)
    LinearLayout mllyBidAmount;
    /**
     * 投标金额或投标比例标签
     */
    @BindView(R.id.auto_bid_settings_tv_bid_tag)
    TextView mtvBidTag;

    /**
     * 投标金额或投标比例输入
     */
    @BindView(R.id.auto_bid_settings_et_bid_tag_value)
    EditText metBidTagValue;

    /**
     * Created the first time its dialog opens and reused afterwards; until then it is null, which
     * is why showInfo checks before notifying. The two radio adapters follow the same rule.
     */
    private DialogCheckboxAdapter checkboxAdapter;
    private DialogRadioButtonAdapter repaymentAdapter;
    private DialogRadioButtonAdapter bidModeAdapter;

    /**
     * 项目类型
     */
    private List<AutoBidProjectType> projectTypes = new ArrayList<>();
    /**
     * 还款方式
     */
    private List<AutoBidProjectType> repaymentTypes = new ArrayList<>();

    /**
     * Bid mode options; value "2" means a percentage, any other value an amount, and "0" hides the
     * amount input.
     */
    private List<AutoBidProjectType> bidModeTypes = new ArrayList<>();
    /**
     * 自动投标信息
     */
    private AutoBidInfo info;
    /**
     * 账户余额
     */
    private double balance;

    /**
     * applyConfig reads this field rather than its parameter, so it must be assigned before that
     * call.
     */
    private AutoBidConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_bid_setting);
        ButterKnife.bind(this);
        // Defaults to 0 when the extra is missing; it is only displayed.
        balance = getIntent().getDoubleExtra("balance", 0);
        config = getIntent().getParcelableExtra("config");
        // Runs before showInfo because showInfo matches info against the lists filled here.
        applyConfig(config);
        info = getIntent().getParcelableExtra("info");
        // Without saved settings the screen starts from the values of createDefaultInfo.
        info = info == null ? createDefaultInfo() : info;
        showInfo(info);
    }

    /**
     * 应用配置信息
     */
    private void applyConfig(AutoBidConfig config) {
        // When any part of the config is missing an exit dialog is shown and the lists stay empty,
        // yet onCreate still goes on to showInfo.
        if (this.config == null
                || this.config.getCreditCategory() == null
                || this.config.getCreditType() == null
                || this.config.getAmountType() == null) {
            DialogUtils2.showExitDialog(this, "读取自动投标配置信息失败");
            return;
        }

        fillTypes(projectTypes, config.getCreditCategory());
        // Drops every project type whose value is "0"; the index advances only when nothing was
        // removed, so the element that slides into the removed slot is still examined. Values
        // "0","1","2" end as "1","2".
        for (int j = 0; j < projectTypes.size(); ) {
            AutoBidProjectType type = projectTypes.get(j);
            if ("0".equals(type.getProjectValue())) {
                projectTypes.remove(type);
                continue;
            }
            j++;
        }

        fillTypes(repaymentTypes, config.getCreditType());
        fillTypes(bidModeTypes, config.getAmountType());
    }

    /**
     * 展示信息
     */
    private void showInfo(AutoBidInfo info) {
        mtvTitle.setText("自动投标");
        mtvBalanceAmount.setText(String.format("%s元", CommonUtils.formatMoney(balance)));
        // The stored category is a comma-separated list of project type values.
        String[] creditTypes = info.getCreditCategory().split(",");
        for (AutoBidProjectType type : projectTypes) {
            boolean isCurrentSelected = false;
            for (String creditType : creditTypes) {
                // Once a type matches, the || isCurrentSelected term keeps it true for the rest of
                // the loop, and any "0" entry selects every type. Category "1,3" checks types 1
                // and 3; category "0", the default, checks all.
                if (creditType.equals(type.getProjectValue()) || isCurrentSelected || "0".equals(creditType)) {
                    isCurrentSelected = true;
                } else {
                    isCurrentSelected = false;
                }
            }
            type.setIsChecked(isCurrentSelected);
        }
        if (checkboxAdapter != null) {
            checkboxAdapter.notifyDataSetChanged();
        }
        mtvProjectType.setText(joinLabels(projectTypes));

        // Rates are shown without trailing zeros, e.g. 12.40 shows as "12.4" and 8.0 as "8".
        metRateMin.setText(BigDecimal.valueOf(info.getMinRate()).stripTrailingZeros().toPlainString());
        metRateMax.setText(BigDecimal.valueOf(info.getMaxRate()).stripTrailingZeros().toPlainString());

        // The option whose value equals info's credit type becomes checked; if several match the
        // last one is kept, and if none match the repayment and duration views are left as they
        // were.
        AutoBidProjectType selectedRepayment = null;
        for (AutoBidProjectType item : repaymentTypes) {
            boolean isCurrentSelected = item.getProjectValue().equals(info.getCreditType());
            item.setIsChecked(isCurrentSelected);
            if (isCurrentSelected) {
                selectedRepayment = item;
            }
        }
        if (selectedRepayment != null) {
            String durationUnit1;
            String durationUnit2;
            int durationVisibility = View.VISIBLE;
            // Repayment "0" hides the duration row; "1" shows durations in days; any other value
            // in months.
            if ("0".equals(selectedRepayment.getProjectValue())) {
                durationUnit1 = "";
                durationUnit2 = "";
                durationVisibility = View.GONE;
            } else if ("1".equals(selectedRepayment.getProjectValue())) {
                durationUnit1 = " 天 ~  ";
                durationUnit2 = " 天";
            } else {
                durationUnit1 = " 月 ~  ";
                durationUnit2 = " 月";
            }
            mtvProjectRepayment.setText(selectedRepayment.getProjectType());
            // Durations are reloaded from info here whenever a repayment option matches, so a
            // later repayment pick replaces typed but unsaved durations, as the rate lines above
            // do for rates.
            metDurationMin.setText(String.format("%d", info.getMinDeadline()));
            metDurationMax.setText(String.format("%d", info.getMaxDeadline()));
            mtvDurationUnit1.setText(durationUnit1);
            mtvDurationUnit2.setText(durationUnit2);
            mllyDuration.setVisibility(durationVisibility);
        }
        if (repaymentAdapter != null) {
            repaymentAdapter.notifyDataSetChanged();
        }

        AutoBidProjectType selectedBidMode = null;
        for (AutoBidProjectType item : bidModeTypes) {
            boolean isCurrentSelected = item.getProjectValue().equals(info.getAmountType());
            item.setIsChecked(isCurrentSelected);
            if (isCurrentSelected) {
                selectedBidMode = item;
            }
        }
        if (selectedBidMode != null) {
            String bidTagHead;
            String bidValue;
            int maxLength;
            // Only value "2" switches the input to a percentage limited to two characters; every
            // other value takes an amount of up to eight characters, and the four branches differ
            // only in that.
            if ("0".equals(selectedBidMode.getProjectValue())) {
                bidValue = info.getAmount();
                bidTagHead = "投标金额（元）";
                maxLength = 8;
            } else if ("1".equals(selectedBidMode.getProjectValue())) {
                bidValue = info.getAmount();
                bidTagHead = "投标金额（元）";
                maxLength = 8;
            } else if ("2".equals(selectedBidMode.getProjectValue())) {
                bidValue = info.getAmount();
                bidTagHead = "投标比例（%）";
                maxLength = 2;
            } else {
                bidValue = info.getAmount();
                bidTagHead = "投标金额（元）";
                maxLength = 8;
            }
            mtvProjectBidMode.setText(selectedBidMode.getProjectType());
            // Bid mode "0" hides the amount row entirely.
            mllyBidAmount.setVisibility("0".equals(selectedBidMode.getProjectValue()) ? View.GONE : View.VISIBLE);
            mtvBidTag.setText(bidTagHead);

            // The length filter is set before the text, and TextView.setText runs its filters, so
            // a stored value longer than the limit shows truncated, e.g. a ratio of "100" appears
            // as "10".
            InputFilter autoFilters[] = new InputFilter[1];
            autoFilters[0] = new InputFilter.LengthFilter(maxLength);
            metBidTagValue.setFilters(autoFilters);
            metBidTagValue.setText(bidValue);

        }
        if (bidModeAdapter != null) {
            bidModeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 填充分类
     *
     * @param types       类型
     * @param definitions 类型值
     */
    private void fillTypes(List<AutoBidProjectType> types, List<AutoBidConfig.Mapping> definitions) {
        // Clears and refills the given list in place, so adapters already holding it see the new
        // entries after a notify.
        if (types == null) {
            types = new ArrayList<>();
        } else {
            types.clear();
        }
        for (AutoBidConfig.Mapping s : definitions) {
            // Only the first entry starts checked; showInfo later replaces these flags from info.
            boolean firstItem = types.isEmpty();
            types.add(new AutoBidProjectType(s.getText(), s.getValue(), firstItem));
        }
    }

    /**
     * 拼接项目类型的展示名称
     */
    private String joinLabels(List<AutoBidProjectType> types) {
        // Returns an empty label when the list is empty or starts with null, and "未设置" when
        // nothing is checked; checked labels are joined with "、".
        if (types == null || types.size() == 0 || types.get(0) == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < types.size(); i++) {
            AutoBidProjectType type = types.get(i);
            if (type != null && type.isChecked()) {
                String delim = TextUtils.isEmpty(builder) ? "" : "、";
                builder.append(delim).append(type.getProjectType());
            }
        }
        if (TextUtils.isEmpty(builder)) {
            builder.append("未设置");
        }
        return builder.toString();
    }

    /**
     * 拼接项目类型的实际值
     */
    private String joinValues(List<AutoBidProjectType> types) {
        // Counterpart of joinLabels for the request: checked values joined with commas, e.g. types
        // 1 and 3 give "1,3". An empty list or no checked type gives "0", which showInfo reads
        // back as every type checked.
        if (types == null || types.size() == 0 || types.get(0) == null) {
            return "0";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < types.size(); i++) {
            AutoBidProjectType type = types.get(i);
            if (type != null && type.isChecked()) {
                String delim = TextUtils.isEmpty(builder) ? "" : ",";
                builder.append(delim).append(type.getProjectValue());
            }
        }
        if (TextUtils.isEmpty(builder)) {
            builder.append("0");
        }
        return builder.toString();
    }

    /**
     * 构建请求参数
     *
     * @param info 自动投标信息
     * @return 请求参数
     */
    private Map<String, String> buildParams(AutoBidInfo info) {
        // Splits the category on commas and hands the pieces to CommonUtils.join with a comma, so
        // the sent value is rebuilt from those pieces.
        String[] category = info.getCreditCategory().split(",");
        Map<String, String> params = new HashMap<>();
        params.put("Id", info.getId());
        // Sends "true" only when the stored int is exactly 1; any other value sends "false".
        params.put("IsEnable", String.valueOf(info.getIsEnable() == 1));
        params.put("CreditCategory", CommonUtils.join(category, ","));
        params.put("MinRate", String.valueOf(info.getMinRate()));
        params.put("MaxRate", String.valueOf(info.getMaxRate()));
        params.put("CreditType", String.valueOf(info.getCreditType()));
        params.put("MinDeadline", String.valueOf(info.getMinDeadline()));
        params.put("MaxDeadline", String.valueOf(info.getMaxDeadline()));
        params.put("AmountType", String.valueOf(info.getAmountType()));
        // String.valueOf on a null amount sends the text "null".
        params.put("Amount", String.valueOf(info.getAmount()));
        params.put("UserId", getUserIdString());
        return params;
    }

    /**
     * 创建默认的自动投标信息
     *
     * @return 默认自动投标信息
     */
    private AutoBidInfo createDefaultInfo() {
        // With these values showInfo checks every project type and hides the duration and amount
        // rows when the option lists contain a value "0"; no id is set.
        AutoBidInfo info = new AutoBidInfo();
        info.setIsEnable(1);
        info.setMinDeadline(0);
        info.setMaxDeadline(0);
        info.setMinRate(0);
        info.setMaxRate(0);
        info.setAmountType("0");
        info.setAmount("0");
        info.setCreditCategory("0");
        info.setCreditType("0");
        return info;
    }

    /**
     * 点击-保存
     */
    @OnClick(R.id.auto_bid_settings_btn_submit)
    public void auto_bid_settings_btn_submit() {
        // Both rates are parsed before any check, and the early returns below leave info
        // untouched.
        double minRate = CommonUtils.safeParseDouble(metRateMin.getText().toString());
        double maxRate = CommonUtils.safeParseDouble(metRateMax.getText().toString());
        // A max rate of 0 skips the range check: min 8 with max 6 is rejected, min 8 with max 0
        // passes.
        if (maxRate != 0 && minRate > maxRate) {
            DialogUtils2.showMessage(this, "最小利率需小于或等于最大利率");
            return;
        }

        int minDeadline = CommonUtils.safeParseInt(metDurationMin.getText().toString());
        int maxDeadline = CommonUtils.safeParseInt(metDurationMax.getText().toString());
        // Durations are checked only when the repayment is not "0", with the same zero-max
        // exception as the rates.
        if (!"0".equals(info.getCreditType()) && maxDeadline != 0 && minDeadline > maxDeadline) {
            DialogUtils2.showMessage(this, "最小期限需小于或等于最大期限");
            return;
        }

        // Repayment "0" forces both deadlines to 0 whatever the hidden fields hold.
        if ("0".equals(info.getCreditType())) {
            info.setMinDeadline(0);
            info.setMaxDeadline(0);
        } else {
            info.setMinDeadline(minDeadline);
            info.setMaxDeadline(maxDeadline);
        }

        // Bid mode "0" always stores amount "0"; other modes store the typed text unparsed.
        if ("0".equals(info.getAmountType())) {
            info.setAmount("0");
        } else {
            info.setAmount(metBidTagValue.getText().toString());
        }

        info.setMinRate(minRate);
        info.setMaxRate(maxRate);
        // Project-type checks made in the dialog reach info only here.
        info.setCreditCategory(joinValues(projectTypes));

        // info is changed before the request, so it keeps the edited values even if the request
        // fails.
        getHttpApi().editAutoBid(buildParams(info),
                new ResponseCallback<BaseResponse<Object>>(createDefaultLoadingHandler()) {
                    @Override
                    public boolean onFailure(int responseCode, String errorMsg, int errorStatus) {
                        return super.onFailure(responseCode, errorMsg, errorStatus);
                    }

                    @Override
                    public void onSuccess(BaseResponse<Object> response, int httpCode) {
                        super.onSuccess(response, httpCode);
                        String msg = response.getResultText();
                        // Falls back to "设置成功" when the server sends no result text.
                        msg = TextUtils.isEmpty(msg) ? "设置成功" : msg;
                        DialogUtils2.showMessage(AutoBidSettingActivity.this.getActivity(), msg);
                    }
                });
    }

    /**
     * 点击-项目类型
     */
    @OnClick(R.id.auto_bid_settings_rly_project_type)
    public void auto_bid_settings_rly_project_type(View view) {
        // The adapter and the item listener both receive projectTypes itself, not a copy made
        // here.
        if (checkboxAdapter == null) {
            checkboxAdapter = new DialogCheckboxAdapter(this, projectTypes);
        }
        MyMessageDialog dlg1 = new MyMessageDialog(this);
        dlg1.setMode(MyMessageDialog.MODE_LIST)
                .setTitleText("请选择项目类型")
                .setTitleColorName("#515152")
                .setTitleBarColorName("#cdcfd3")
                .setAdapter(checkboxAdapter)
                .setItemClickListener(new ToggleItemClickListener(projectTypes, checkboxAdapter))
                .setPositiveListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the label is refreshed on confirm; info's category is updated at
                        // submit.
                        mtvProjectType.setText(joinLabels(projectTypes));
                    }
                })
                .setPositiveText("确定")
                .show();
    }

    /**
     * 点击-还款方式
     */
    @OnClick(R.id.auto_bid_settings_rly_project_repayment)
    public void auto_bid_settings_rly_project_repayment(View view) {
        if (repaymentAdapter == null) {
            repaymentAdapter = new DialogRadioButtonAdapter(this, repaymentTypes);
        }
        MyMessageDialog dlg2 = new MyMessageDialog(this);
        dlg2.setMode(MyMessageDialog.MODE_LIST)
                .setTitleText("请选择还款方式")
                .setTitleColorName("#ffffff")
                .setTitleBarColorName("#1a98ff")
                .setAdapter(repaymentAdapter)
                .setItemClickListener(new SingleChoiceClickListener(repaymentTypes, repaymentAdapter, dlg2) {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // After the base listener's handling, the picked value becomes info's
                        // credit type and showInfo redraws the screen from info, which also resets
                        // the project-type checks to info's stored category.
                        super.onItemClick(parent, view, position, id);
                        AutoBidProjectType t = getItem(position);
                        if (t != null) {
                            info.setCreditType(t.getProjectValue());
                            showInfo(info);
                        }
                    }

                })
                .show();
    }

    /**
     * 点击-投标方式
     */
    @OnClick(R.id.auto_bid_settings_rly_project_bid_mode)
    public void auto_bid_settings_rly_project_bid_mode(View view) {
        if (bidModeAdapter == null) {
            bidModeAdapter = new DialogRadioButtonAdapter(this, bidModeTypes);
        }
        MyMessageDialog dlg3 = new MyMessageDialog(this);
        dlg3.setMode(MyMessageDialog.MODE_LIST)
                .setTitleText("请选择投标方式")
                .setTitleColorName("#ffffff")
                .setTitleBarColorName("#1a98ff")
                .setAdapter(bidModeAdapter)
                .setItemClickListener(new SingleChoiceClickListener(bidModeTypes, bidModeAdapter, dlg3) {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        super.onItemClick(parent, view, position, id);
                        AutoBidProjectType t = getItem(position);
                        if (t != null) {
                            // Same flow for bid mode: the pick becomes info's amount type and
                            // showInfo reloads the bid label, length limit and amount from info.
                            info.setAmountType(t.getProjectValue());
                            showInfo(info);
                        }
                    }
                })
                .show();
    }

    /**
     * 点击-返回
     */
    @OnClick(R.id.left_topbar)
    public void left_topbar(View view) {
        // Closes the screen without saving.
        finish();
    }
}
