/*
 * Shows the user's saved auto-bid setup and lets them switch it on or off, delete it, or open it
 * for editing. Each resume first fetches the option mappings and, only once they arrive, the
 * balance and saved settings; the mappings then turn the stored codes into display text. config,
 * info and balance are shared state. The switch and delete actions need info with an id, and
 * opening the settings screen needs config and passes all three values along. After a toggle or
 * delete, the settings are fetched again so the view matches the server.
 */
package com.brimelin.qhw.ui.activity.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimelin.qhw.R;
import com.brimelin.qhw.net.callback.ResponseCallback;
import com.brimelin.qhw.net.entity.AutoBidConfig;
import com.brimelin.qhw.net.entity.AutoBidInfo;
import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.net.handler.RequestUIHandler;
import com.brimelin.qhw.ui.activity.BaseActivity;
import com.brimelin.qhw.utils.DialogUtils2;
import com.brimelin.qhw.utils.GsonUtils;
import com.brimelin.qhw.utils.CommonUtils;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;
import com.brimelin.qhw.widget.ToastHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoBidShowActivity extends BaseActivity {
    @BindView(R.id.title_topbar)
    AlwaysMarqueeTextView mtvTitle;

    @BindView(R.id.auto_bid_show_has_data)
    LinearLayout mllyHasDataView;
    @BindView(R.id.auto_bid_show_no_data)
    LinearLayout mllyNoDataView;
    @BindView(R.id.auto_bid_show_current_position)
    TextView mtvCurrentPosition;
    @BindView(R.id.auto_bid_show_queue_size)
    TextView mtvQueueSize;
    @BindView(R.id.auto_bid_show_tb_switch)
    ToggleButton mtbSwitchView;
    @BindView(R.id.auto_bid_show_tv_switch_status)
    TextView mtvSwitchStatus;
    @BindView(R.id.auto_bid_show_info_project_type)
    TextView mtvProjectType;
    @BindView(R.id.auto_bid_show_info_project_rate)
    TextView mtvProjectRate;
    @BindView(R.id.auto_bid_show_info_project_repa)
    TextView mtvProjectRepa;
    @BindView(R.id.auto_bid_show_info_project_duration)
    TextView mtvProjectDuration;
    @BindView(R.id.auto_bid_show_info_project_bid_mode)
    TextView mtvProjectBidMode;
    @BindView(R.id.auto_bid_show_info_project_bid_amount_tag)
    TextView mtvProjectBidAmountTag;
    @BindView(R.id.auto_bid_show_info_project_bid_amount)
    TextView mtvProjectBidAmount;

    /**
     * Overwritten only by a mapping response that has data, so a later failed fetch keeps the
     * earlier value.
     */
    private AutoBidConfig config; // 自动投标配置
    /**
     * Replaced by every settings response that parses, including with null when nothing is saved.
     */
    private AutoBidInfo info; // 自动投标信息
    private double balance; // 可用余额

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_auto_bid_show);
        ButterKnife.bind(this);
        mtvTitle.setText("自动投标");
        setDataVisible(false); // 隐藏自动投标信息，直到成功加载
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made on the settings screen that btn_settings
        // opens.
        loadAutoBidConfig();
    }

    private void loadAutoBidConfig() {
        RequestUIHandler requestHandler = createDefaultLoadingHandler();
        // The settings request is sent only from this callback's success path, because its display
        // text is looked up in config.
        getHttpApi().queryAutoBidMapping(new ResponseCallback<BaseResponse<AutoBidConfig>>(requestHandler) {
            @Override
            public boolean onFailure(final int code, final String errorMsg, int status) {
                DialogUtils2.showMessageDialog(getActivity(), errorMsg);
                return true;
            }

            @Override
            public void onSuccess(BaseResponse<AutoBidConfig> response, int status) {
                super.onSuccess(response, status);
                AutoBidConfig config1 = response.getData();
                // A success without data counts as a failure and ends the chain, so the settings
                // are not requested.
                if (config1 == null) {
                    DialogUtils2.showMessageDialog(getActivity(), "获取配置信息失败");
                    return;
                }
                config = config1;
                // 加载自动投标信息
                loadAutoBidInfo(config, createDefaultLoadingHandler());
            }
        });
    }

    private void setDataVisible(boolean visible) {
        mllyHasDataView.setVisibility(visible? View.VISIBLE: View.GONE);
        mllyNoDataView.setVisibility(visible? View.GONE: View.VISIBLE);
    }

    private void loadAutoBidInfo(final AutoBidConfig config, final RequestUIHandler requestHandler) {
        Map<String, String> params = new HashMap<>();
        params.put("UserId", getUserIdString());
        getHttpApi().queryAutoBidInfo(params, new ResponseCallback<BaseResponse<Object>>(requestHandler) {
            @Override
            public boolean onFailure(final int code, final String errorMsg, int status) {
                DialogUtils2.showMessageDialog(getActivity(), errorMsg);
                return true;
            }

            @Override
            public void onSuccess(BaseResponse<Object> response, int status) {
                super.onSuccess(response, status);
                try {
                    // The settings are read from the raw body rather than the typed response. Data
                    // holds BalanceAmount and AutoSetInfo, and AutoSetInfo is itself a JSON string
                    // that is parsed a second time into AutoBidInfo.
                    JSONObject responseData = new JSONObject(getBodyString());
                    JSONObject jsonObject = responseData.optJSONObject("Data");
                    balance = jsonObject.getDouble("BalanceAmount");
                    String autoSetInfo = jsonObject.getString("AutoSetInfo");
                    info = GsonUtils.fromJson3(autoSetInfo, AutoBidInfo.class);
                } catch (JSONException e) {
                    DialogUtils2.showMessageDialog(getActivity(), "获取自动投标设置失败");
                    return;
                } catch (Exception e) {
                    DialogUtils2.showMessageDialog(getActivity(), "未知异常");
                    return;
                }
                // null means no data
                if (info == null) {
                    setDataVisible(false);
                    return;
                }
                setDataVisible(true);
                // ready to show data on view
                showAutoBidInfo(config, info);
            }
        });
    }

    private void showAutoBidInfo(AutoBidConfig config, AutoBidInfo info) {
        Map<String, String> values = buildDisplayValues(config, info);
        mtvCurrentPosition.setText(info.getCurrPosition());
        mtvQueueSize.setText(info.getTotalNum());
        // Only an IsEnable of 1 counts as on; any other value shows the switch off.
        mtbSwitchView.setChecked(info.getIsEnable() == 1);
        mtvSwitchStatus.setText(info.getIsEnable() == 1? "已开启": "未开启");
        mtvProjectType.setText(values.get("credit_category"));
        mtvProjectRate.setText(values.get("rate_min_max"));
        mtvProjectRepa.setText(values.get("credit_type"));
        mtvProjectDuration.setText(values.get("deadline_min_max"));
        mtvProjectBidMode.setText(values.get("amount_type"));
        mtvProjectBidAmount.setText(values.get("amount"));
        // The label follows the raw amount type: "2" means a share of the balance, and every other
        // value, including null, means a money amount.
        if ("2".equals(info.getAmountType())) {
            mtvProjectBidAmountTag.setText("投标比例");
        } else {
            mtvProjectBidAmountTag.setText("投标金额");
        }
    }

    /**
     * The keys are used only inside this class; showAutoBidInfo reads each one back.
     */
    private Map<String, String> buildDisplayValues(AutoBidConfig config, AutoBidInfo info) {
        Map<String, String> values = new HashMap<>();
        values.put("credit_category", resolveMappingTexts(config.getCreditCategory(), info.getCreditCategory()));
        // A bound of 0 means no limit. Both bounds 0 gives no limit, and a max of 0 gives an open
        // range: min 8, max 0 shows "8%起", while min 8, max 12 shows "8%~12%". Min 0 with max 12
        // falls into the last branch and shows "0%~12%". %.0f rounds half up, so 8.5 shows as 9.
        if (Double.compare(info.getMinRate(), 0) == 0 &&
                Double.compare(info.getMaxRate(), 0) == 0) {
            values.put("rate_min_max", "不限");
        } else if (Double.compare(info.getMaxRate(), 0) == 0) {
            values.put("rate_min_max", String.format("%.0f%%起", info.getMinRate()));
        } else {
            values.put("rate_min_max", String.format("%.0f%%~%.0f%%", info.getMinRate(), info.getMaxRate()));
        }
        values.put("credit_type", findMappingText(config.getCreditType(), info.getCreditType()));
        // Duration follows the same scheme. The unit is months only when the unit text is exactly
        // 月 and days otherwise, so min 3, max 0 with 月 gives "3个月起".
        if (info.getMinDeadline() == 0 && info.getMaxDeadline() == 0) {
            values.put("deadline_min_max", "不限");
        } else if (info.getMaxDeadline() == 0) {
            String unit = "月".equals(info.getUnitDeadLine()) ? "个月" : "天";
            values.put("deadline_min_max", String.format("%d%s起", info.getMinDeadline(), unit));
        } else {
            String unit = "月".equals(info.getUnitDeadLine()) ? "个月" : "天";
            values.put("deadline_min_max", String.format("%d~%d%s", info.getMinDeadline(), info.getMaxDeadline(), unit));
        }
        values.put("amount_type", findMappingText(config.getAmountType(), info.getAmountType()));
        // Type 0 shows the whole available balance cut down to whole yuan, so 1234.99 gives
        // "1234元". Types 1 and 2 parse the stored amount, and any other type formats the stored
        // string with no suffix.
        if ("0".equals(info.getAmountType())) {
            values.put("amount", String.format("%d元", Double.valueOf(balance).intValue()));
        } else if ("1".equals(info.getAmountType())) { // 以固定金额投标，显示投资标的固定金额
            values.put("amount", String.format("%d元", CommonUtils.safeParseInt(info.getAmount())));
        } else if ("2".equals(info.getAmountType())) { // 以投标比例投标，显示投标比例
            values.put("amount", String.format("占可用余额%d%%", CommonUtils.safeParseInt(info.getAmount())));
        } else {
            values.put("amount", CommonUtils.formatIntegerFromString(info.getAmount()));
        }
        return values;
    }

    /**
     * Maps each comma-separated code to its text and joins the results with two spaces. If several
     * mappings share a value, the last one wins. An unknown code adds an empty text but still gets
     * a separator, so "1,3" with mappings 1→A and 2→B yields "A  ".
     */
    private String resolveMappingTexts(List<AutoBidConfig.Mapping> mappings, String values) {
        StringBuilder resolvedTexts = new StringBuilder();
        String mappingText = "";
        String[] creditCategories = values.split(","); // 支持多选
        for (String categoryValue: creditCategories) {
            mappingText = "";
            for (AutoBidConfig.Mapping mapping: mappings) {
                if (categoryValue.equals(mapping.getValue())) {
                    mappingText = mapping.getText();
                }
            }
            if (resolvedTexts.length() > 0) {
                resolvedTexts.append("  ");
            }
            resolvedTexts.append(mappingText);
        }
        return resolvedTexts.toString();
    }

    /**
     * Returns the first match or an empty string. The mapping's value is the receiver of equals,
     * so a null target matches nothing.
     */
    private String findMappingText(List<AutoBidConfig.Mapping> mappings, String targetValue) {
        for (AutoBidConfig.Mapping mapping: mappings) {
            if (mapping.getValue().equals(targetValue)) {
                return mapping.getText();
            }
        }
        return "";
    }

    /**
     * Builds the edit request from the whole stored record, so only the fields changed in info
     * before this call differ from what was loaded. IsEnable is sent as "true" or "false".
     */
    private Map<String, String> buildQueryParams(AutoBidInfo info) {
        // Splitting and rejoining with the same separator drops trailing empty entries, so "1,2,"
        // is sent as "1,2".
        String[] creditCategories = info.getCreditCategory().split(","); // 支持多选
        Map<String, String> params = new HashMap<>();
        params.put("Id", info.getId());
        params.put("IsEnable", String.valueOf(info.getIsEnable() == 1)); // 1: 开启自动投标 => true, 其他 => false
        params.put("CreditCategory", CommonUtils.join(creditCategories, ","));
        params.put("MinRate", String.valueOf(info.getMinRate()));
        params.put("MaxRate", String.valueOf(info.getMaxRate()));
        params.put("CreditType", String.valueOf(info.getCreditType()));
        params.put("MinDeadline", String.valueOf(info.getMinDeadline()));
        params.put("MaxDeadline", String.valueOf(info.getMaxDeadline()));
        params.put("AmountType", String.valueOf(info.getAmountType()));
        params.put("Amount", String.valueOf(info.getAmount()));
        params.put("UserId", getUserIdString());
        return params;
    }

    @OnClick(R.id.auto_bid_show_tb_switch)
    public void auto_bid_show_tb_switch(final ToggleButton toggle) {
        // With no loaded record there is nothing to send. The toggle has already flipped on tap,
        // so it is flipped back here.
        if (info == null || info.getId() == null) {
            DialogUtils2.showMessage(getActivity(), "获取自动投标信息失败");
            // 恢复开关为原来的状态 [取反操作]
            toggle.setChecked(!toggle.isChecked());
            return;
        }
        // checked is the toggle state after the tap and only selects the toast text. enable is the
        // opposite of the stored flag and is written into info before the params are built,
        // because buildQueryParams reads it from there.
        final boolean checked = toggle.isChecked();
        final int enable = info.getIsEnable() == 1? 0: 1;
        info.setIsEnable(enable);
        // The same handler is later reused for the reload after success, so both requests share
        // it.
        final RequestUIHandler requestHandler = createLoadingHandler(2);
        Map<String, String> params = buildQueryParams(info);

        getHttpApi().editAutoBid(params, new ResponseCallback<BaseResponse<Object>>(requestHandler) {
            @Override
            public boolean onFailure(final int code, final String errorMsg, int status) {
                // Failure undoes both the toggle and the stored flag, which leaves them as they
                // were before the tap.
                toggle.setChecked(!toggle.isChecked()); // 恢复开关为原来的状态 [取反操作]
                info.setIsEnable(enable == 1? 0: 1);
                return super.onFailure(code, errorMsg, status);
            }

            @Override
            public void onSuccess(BaseResponse<Object> response, int status) {
                super.onSuccess(response, status);
                // 根据自动投标开关状态并提示结果
                ToastHelper.show(getActivity(), checked? "开启成功": "关闭成功", 1000L);
                // [重新加载自动投标信息] => showAutoBidInfo
                loadAutoBidInfo(config, requestHandler);
            }
        });
    }

    @OnClick({R.id.auto_bid_show_no_data, R.id.auto_bid_show_settings})
    public void btn_settings(View v) {
        // The settings screen needs config, but info may be null here and is passed as it is,
        // along with the last loaded balance.
        if (null == config) {
            // 必需要拿到自动投标配置信息
            DialogUtils2.showMessage(getActivity(), "读取自动投标配置信息失败");
            return;
        }
        Intent intent = new Intent(AutoBidShowActivity.this, AutoBidSettingActivity.class);
        intent.putExtra("config", config);
        intent.putExtra("info", info);
        intent.putExtra("balance", balance);
        startActivity(intent);
    }

    /**
     * Reached only from the delete confirmation, after btn_delete has checked info and its id. On
     * success the server's result text is shown and the settings are fetched again, and that
     * reload decides which panel is visible.
     */
    private void deleteAutoBid() {
        Map<String, String> params = new HashMap<>();
        params.put("UserId", getUserIdString());
        params.put("Id", info.getId());
        final RequestUIHandler requestHandler = createLoadingHandler(2);
        getHttpApi().deleteAutoBid(params, new ResponseCallback<BaseResponse<Object>>(requestHandler) {
            @Override
            public void onSuccess(BaseResponse<Object> response, int status) {
                super.onSuccess(response, status);
                DialogUtils2.showMessage(getActivity(), response.getResultText());
                loadAutoBidInfo(config, requestHandler); // 重新加载自动投标信息
            }
        });
    }

    @OnClick(R.id.auto_bid_show_delete)
    public void btn_delete(View v) {
        if (info == null || info.getId() == null) {
            DialogUtils2.showMessage(getActivity(), "获取自动投标信息失败");
            return;
        }
        // 确认提示框
        DialogUtils2.showConfirmDialog(getActivity(), "确定删除该自动投标设置吗？\n", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteAutoBid();
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // do-nothing
            }
        });
    }

    @OnClick(R.id.left_topbar)
    public void btn_finish(View v) {
        finish();
    }
}
