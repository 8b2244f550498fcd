/*
 * Builds a dialog that shows a project's term and term unit, takes an investment amount, and
 * passes the amount to the detail activity, which calculates the earnings. While the user types,
 * the amount field is trimmed to at most two digits after the first dot. Pressing the count button
 * with an empty field shows a prompt; otherwise the activity gets the earnings TextView and the
 * raw amount text and fills in the result itself.
 */
package com.brimelin.qhw.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.model.ProjectInfo;
import com.brimelin.qhw.ui.activity.project.ProjectDetailActivity;
import com.brimelin.qhw.utils.DialogUtils2;

/**
 * 计算收益对话框
 */
public class EarningCalcDialog extends Dialog {
    public TextView earningsView;
    public EditText amountInput;
    public Context context;

    public EarningCalcDialog(final Context context, final ProjectInfo projectInfo, final ProjectDetailActivity activity) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
        // Inflated with a null parent because the view becomes the whole dialog content through
        // setContentView at the end of the constructor.
        final View root = LayoutInflater.from(context).inflate(R.layout.jsj_layout, null);
        ((TextView) root.findViewById(R.id.txt_term)).setText("" + projectInfo.getTerm());
        ((TextView) root.findViewById(R.id.txt_termUnit)).setText("" + projectInfo.getTermUnit());
        earningsView = (TextView) root.findViewById(R.id.txt_earnings);
        // With cancel disabled, the back key does not close the dialog, so the close icon is the
        // only way out.
        setCancelable(false);
        amountInput = (EditText) root.findViewById(R.id.ed_amount);
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString();
                if (content.contains(".")) {
                    int dotPos = content.indexOf(".");
                    // Example: "12.345" has dotPos 2, and 2+3=5 < 6, so it becomes "12.34".
                    // setText runs this callback again, but then 5 < 5 fails, so the trimming
                    // stops after one pass.
                    if (dotPos + 3 < content.length()) {
                        content = content.substring(0, dotPos + 3);
                        amountInput.setText(content);
                        // Moves the cursor to the end of the shortened text so typing continues
                        // after the last kept digit.
                        amountInput.setSelection(content.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ((Button) root.findViewById(R.id.btn_count)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(amountInput.getText())) {
                    DialogUtils2.showMessage(context, "请输入投资金额");
                } else {

                    // The amount goes through as unparsed text; parsing it and writing into the
                    // earnings view both happen in the activity.
                    activity.calculateIncome(root.findViewById(R.id.txt_earnings), amountInput.getText().toString());
                }
            }
        });
        ((ImageView) root.findViewById(R.id.img_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(root);
    }


}
