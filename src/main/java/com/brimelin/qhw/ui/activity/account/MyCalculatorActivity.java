/*
 * Computes expected investment returns on the server as the user types. The amount, duration and
 * rate fields sit in the list header, and each edit runs recalculate. recalculate zeroes the
 * totals when any input is empty or not positive. Otherwise it cancels the previous request and
 * sends a new one. A successful response fills the two total labels and benefitDetails, and
 * updateDateType then uses dateType to decide whether those per-period rows are copied into
 * displayedBenefits, the list the CalculatorAdapter draws. The repayment dialog sets
 * creditTypeValue, which picks the request's DateType and whether the detail toggle is locked
 * closed.
 */
package com.brimelin.qhw.ui.activity.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimelin.qhw.R;
import com.brimelin.qhw.net.callback.ResponseCallback;
import com.brimelin.qhw.net.entity.AutoBidProjectType;
import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.net.entity.BenefitInfo;
import com.brimelin.qhw.ui.activity.BaseActivity;
import com.brimelin.qhw.ui.adapter.CalculatorAdapter;
import com.brimelin.qhw.ui.adapter.DialogRadioButtonAdapter;
import com.brimelin.qhw.ui.dialog.SimpleTextWatcher;
import com.brimelin.qhw.ui.dialog.SingleChoiceClickListener;
import com.brimelin.qhw.utils.CommonUtils;
import com.brimelin.qhw.utils.DialogUtils2;
import com.brimelin.qhw.widget.dialog.MyMessageDialog;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MyCalculatorActivity extends BaseActivity {
    private TextView totalInterestText;
    private TextView totalCapitalInterestText;
    private ImageView dateToggleArrow;
    private LinearLayout dateToggleLayout;
    private LinearLayout dateTitleLayout;
    private TextView dateToggleText;
    private RelativeLayout repaymentModeLayout;
    private TextView repaymentModeText;
    private EditText durationEdit;
    private EditText amountEdit;
    private EditText rateEdit;
    private TextView durationLabel;

    @BindView(R.id.title_topbar)
    TextView mtvTitlebar;
    @BindView(R.id.common_real_list_view)
    ListView mlvListView;

    private CalculatorAdapter calculatorAdapter;

    /**
     * Starts empty and is replaced by createRepaymentTypes the first time the repayment dialog
     * opens.
     */
    private List<AutoBidProjectType> repaymentTypes = new ArrayList<>();
    private DialogRadioButtonAdapter repaymentModeAdapter;

    /**
     * Rows the list actually shows. It is cleared and refilled in place, never reassigned, because
     * this same object was handed to the CalculatorAdapter in initHeader.
     */
    private List<BenefitInfo.BenefitBean> displayedBenefits = new ArrayList<>();
    /**
     * Per-period rows from the last successful response. They are kept while the table is
     * collapsed, so expanding it again (3 to 1) shows them without a new request.
     */
    private List<BenefitInfo.BenefitBean> benefitDetails = new ArrayList<>();

    /**
     * Snapshots of the three inputs taken at the start of each recalculate. RateInputWatcher
     * compares the rate text against rateValue to avoid sending a duplicate request.
     */
    private String durationValue;
    private String amountValue;
    private String rateValue;
    /**
     * Repayment type, sent as CreditType. "1" matches the entry preset in createRepaymentTypes and
     * the dateType of 2 set at startup.
     */
    private String creditTypeValue = "1";

    /**
     * Last request started by recalculate. It is cancelled before each new request and whenever
     * the inputs become invalid.
     */
    private RequestCall pendingRequest;
    /**
     * Detail-table state: 1 is expanded with rows shown, 2 is collapsed and cannot be toggled
     * (disabled text color), 3 is collapsed but can be expanded. initHeader overwrites the initial
     * 3 with 2 during onCreate.
     */
    private int dateType = 3;

    /**
     * Applies a state to the toggle arrow, text color and column titles, then rebuilds
     * displayedBenefits: only state 1 copies in the rows, and any other state empties the list.
     * Callers also pass the current value just to push fresh benefitDetails into the list. A value
     * outside 1 to 3 leaves the header look unchanged but still empties the list.
     */
    private void updateDateType(int dateType) {
        this.dateType = dateType;

        if (this.dateType == 1) {
            dateToggleArrow.setImageResource(R.drawable.my_calculator_img_arrow_down);
            dateToggleText.setTextColor(getResources().getColor(R.color.calculator_toggle_text_enable));
            dateTitleLayout.setVisibility(View.VISIBLE);
        } else if (this.dateType == 2) {
            dateToggleArrow.setImageResource(R.drawable.my_calculator_img_arrow_up);
            dateToggleText.setTextColor(getResources().getColor(R.color.calculator_toggle_text_disable));
            dateTitleLayout.setVisibility(View.GONE);
        } else if (this.dateType == 3) {
            dateToggleArrow.setImageResource(R.drawable.my_calculator_img_arrow_up);
            dateToggleText.setTextColor(getResources().getColor(R.color.calculator_toggle_text_enable));
            dateTitleLayout.setVisibility(View.GONE);
        }

        //更新列表数据
        if (this.dateType == 1) {
            displayedBenefits.clear();
            displayedBenefits.addAll(benefitDetails);
        } else {
            displayedBenefits.clear();
        }
        calculatorAdapter.notifyDataSetChanged();
    }

    private void initHeader() {
        mtvTitlebar.setText("收益计算器");

        ViewGroup header = (ViewGroup) View.inflate(this, R.layout.view_my_calculator_list_header, null);

        totalInterestText = ButterKnife.findById(header, R.id.view_my_calculator_list_header_total_interest);
        totalCapitalInterestText = ButterKnife.findById(header, R.id.view_my_calculator_list_header_total_capital_interest);
        repaymentModeLayout = ButterKnife.findById(header, R.id.view_calculator_list_header_rly_repayment_mode);
        dateToggleLayout = ButterKnife.findById(header, R.id.view_my_calculator_list_header_lly_data_toggle);
        dateTitleLayout = ButterKnife.findById(header, R.id.view_my_calculator_list_header_lly_data_title);
        durationLabel = ButterKnife.findById(header, R.id.view_my_calculator_list_header_tv_duration);
        durationEdit = ButterKnife.findById(header, R.id.view_my_calculator_list_header_et_duration);
        amountEdit = ButterKnife.findById(header, R.id.view_my_calculator_list_header_et_amount);
        rateEdit = ButterKnife.findById(header, R.id.view_my_calculator_list_header_et_rate);
        dateToggleArrow = ButterKnife.findById(header, R.id.view_my_calculator_list_header_lly_data_toggle_arrow);
        dateToggleText = ButterKnife.findById(header, R.id.view_my_calculator_list_header_tv_date_toggle_text);
        repaymentModeText = ButterKnife.findById(header, R.id.view_calculator_list_header_tv_repayment_mode);

        // Lets the ListView take focus before its children, which include the EditText inputs in
        // the header.
        mlvListView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        // The inputs live in a header view, so they scroll together with the result rows.
        mlvListView.addHeaderView(header);

        calculatorAdapter = new CalculatorAdapter(this, displayedBenefits);
        mlvListView.setAdapter(calculatorAdapter);

        repaymentModeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRepaymentDialog();
            }
        });

        // Expanding from 3 reuses the rows already in benefitDetails, so no request is sent.
        dateToggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dateType == 1) {//已开启，点击-》关闭
                    updateDateType(3);
                } else if (dateType == 2) {//不可切换，保持不变
                    updateDateType(2);
                } else if (dateType == 3) {
                    updateDateType(1);
                }
            }
        });

        // Duration and amount recalculate on every edit. The rate field goes through
        // RateInputWatcher, which trims the text first.
        durationEdit.addTextChangedListener(new RecalcWatcher());
        amountEdit.addTextChangedListener(new RecalcWatcher());
        rateEdit.addTextChangedListener(new RateInputWatcher());

        // This has to run after calculatorAdapter is assigned, because updateDateType calls
        // notifyDataSetChanged on it.
        updateDateType(2);
    }

    /**
     * Trims the rate to at most two integer digits and two decimals. For example, "12.345" loses
     * index 5 and becomes "12.34". "123" with no dot is cut to "12", and "1234.5" loses indexes 2
     * and 3 and becomes "12.5". Each delete on s runs this watcher again on the shortened text
     * before the outer call continues.
     */
    private class RateInputWatcher extends SimpleTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);

            String value = s.toString();
            int dotIndex = value.indexOf(".");
            if (dotIndex >= 0 && value.length() - dotIndex - 1 > 2) {
                s.delete(dotIndex + 3, dotIndex + 4);
            }

            if (dotIndex == -1 && value.length() > 2) {
                s.delete(2, value.length());
            }

            if (dotIndex > 2) {
                s.delete(2, dotIndex);
            }

            // After a trim, the nested pass has already called recalculate with the shortened
            // text. When the outer pass reaches this check, s equals rateValue, so no second
            // request is sent.
            if (!s.toString().equals(rateValue)) {
                recalculate();
            }
        }
    }

    private class RecalcWatcher extends SimpleTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            recalculate();
        }
    }

    /**
     * Every input watcher and the repayment dialog lead here. The method reads all three fields
     * fresh, then either resets the result or starts a server calculation.
     */
    private void recalculate() {
        durationValue = durationEdit.getText().toString();
        amountValue = amountEdit.getText().toString();
        rateValue = rateEdit.getText().toString();

        // If any field is empty or its safeParse result is not positive, the screen goes back to
        // zero totals and no request is made.
        if (TextUtils.isEmpty(durationValue) || TextUtils.isEmpty(amountValue) ||
                TextUtils.isEmpty(rateValue) || CommonUtils.safeParseInt(durationValue) <= 0 || CommonUtils.safeParseInt(amountValue) <= 0 ||
                CommonUtils.safeParseDouble(rateValue) <= 0) {
            //数据异常
            if (pendingRequest != null) {
                // Cancelling here keeps a response for the earlier, valid inputs from refilling
                // the totals after the fields became invalid.
                pendingRequest.cancel();
            }
            benefitDetails.clear();
            totalInterestText.setText("0.00");
            totalCapitalInterestText.setText("0.00");
            // Collapses the table. It is locked (2) for repayment type "1"; otherwise it becomes
            // 3, so it can be opened once rows arrive. Since benefitDetails was just cleared, the
            // list ends up empty either way.
            updateDateType("1".equals(creditTypeValue) ? 2 : 3);
        } else {
            //数据合法，可以计算
            Map<String, String> params = new HashMap<>();
            params.put("Amount", amountValue);
            params.put("CreditType", creditTypeValue);
            //除以100，把百分数转换成小数
            params.put("Rate", String.format(Locale.US, "%.4f", Double.parseDouble(rateValue) / 100));
            // Type "1" sends DateType "1" and shows the days label on the duration field. The
            // other types send "2" and show the months label, so DeadLine goes out in the unit the
            // label displays.
            params.put("DateType", "1".equals(creditTypeValue) ? "1" : "2");
            params.put("DeadLine", durationValue);

            // Cancels the earlier in-flight request before replacing it, so only the request for
            // the latest inputs is left running.
            if (pendingRequest != null) {
                pendingRequest.cancel();
            }

            pendingRequest = getHttpApi().investBenfitsCompute(params, new ResponseCallback<BaseResponse<BenefitInfo>>() {
                @Override
                public boolean onFailure(int errorCode, String msgCode, int msgCodeType) {
                    DialogUtils2.showMessage(getActivity(), msgCode);
                    return true;
                }

                @Override
                public void onSuccess(BaseResponse<BenefitInfo> bidListBaseResponse, int index) {
                    super.onSuccess(bidListBaseResponse, index);
                    BenefitInfo benefitInfo = bidListBaseResponse.getData();
                    // A response without data is reported as an error and leaves the previous
                    // totals and rows in place.
                    if (benefitInfo == null) {
                        DialogUtils2.showMessage(getActivity(), "获取结算结果失败");
                    } else {
                        totalInterestText.setText(CommonUtils.formatMoney(benefitInfo.getExpectedInterest()));
                        totalCapitalInterestText.setText(CommonUtils.formatMoney(benefitInfo.getPrincipalInterest()));

                        benefitDetails.clear();
                        if (benefitInfo.getDetail() != null) {
                            benefitDetails.addAll(benefitInfo.getDetail());
                        }

                        // Re-applies the current state so the new benefitDetails reach the list
                        // only if the table is expanded.
                        updateDateType(dateType);
                    }
                }
            });
        }
    }

    /**
     * Builds a new list of the three repayment choices on each call. showRepaymentDialog calls it
     * once, when the adapter is first created.
     */
    protected List<AutoBidProjectType> createRepaymentTypes() {
        List<AutoBidProjectType> list = new ArrayList<>();
        list.add(new AutoBidProjectType("到期还本付息", "1", true));
        list.add(new AutoBidProjectType("等额本息", "2", false));
        list.add(new AutoBidProjectType("先息后本", "3", false));
        return list;
    }

    public void showRepaymentDialog() {
        // The list and adapter are created once and reused, so any selection state they hold
        // carries over between openings of the dialog.
        if (repaymentModeAdapter == null) {
            repaymentTypes = createRepaymentTypes();
            repaymentModeAdapter = new DialogRadioButtonAdapter(this, repaymentTypes);
        }

        MyMessageDialog myMessageDialog = new MyMessageDialog(this);
        myMessageDialog.setMode(MyMessageDialog.MODE_LIST);
        myMessageDialog.setTitleText("请选择还款方式");
        myMessageDialog.setTitleColorName("#ffffff");
        myMessageDialog.setTitleBarColorName("#1a98ff");
        myMessageDialog.setAdapter(repaymentModeAdapter);
        myMessageDialog.setItemClickListener(new SingleChoiceClickListener(repaymentTypes, repaymentModeAdapter, myMessageDialog) {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                super.onItemClick(parent, view, position, id);
                AutoBidProjectType bean = getItem(position);
                if (bean != null) {
                    // Type "1" locks the table closed and switches to the days label. Other types
                    // unlock it (2 becomes 3) but leave an open table open, and use the months
                    // label.
                    if ("1".equals(bean.getProjectValue())) {
                        updateDateType(2);
                        durationLabel.setText("投资期限（天）");
                    } else {
                        updateDateType(dateType == 2 ? 3 : dateType);
                        durationLabel.setText("投资期限（月）");
                    }

                    repaymentModeText.setText(bean.getProjectType());
                    // This must be set before recalculate, which reads it for both CreditType and
                    // DateType.
                    creditTypeValue = bean.getProjectValue();
                    recalculate();
                }
            }
        });
        myMessageDialog.show();
    }
    @OnClick(R.id.left_topbar)
    public void left_topbar() {
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_calculator);
        // Binding has to precede initHeader, which uses the bound title and list views.
        ButterKnife.bind(this);

        initHeader();
    }
}
