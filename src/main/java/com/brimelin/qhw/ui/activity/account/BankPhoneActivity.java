/*
 * Shows a screen of bank phone numbers. When a number's text view is tapped, the number is
 * confirmed in a dialog before the dialer opens with it. btn_finish closes the screen from the
 * top-bar back view, and btn_phone expects the clicked view to be a TextView holding the number.
 */
package com.brimelin.qhw.ui.activity.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimelin.qhw.R;
import com.brimelin.qhw.ui.activity.BaseActivity;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;

public class BankPhoneActivity extends BaseActivity {

    @BindView(R.id.title_topbar)
    AlwaysMarqueeTextView alwaysMarqueeTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bank_phone_activity);
        ButterKnife.bind(this);
        initTitle();
    }

    private void initTitle() {
        alwaysMarqueeTextView.setText("忘记开户行");
    }

    @OnClick(R.id.left_topbar)
    public void btn_finish(View view) {
        finish();
    }


    public void btn_phone(View view) {
        String phone = ((TextView) view).getText().toString();
        // Keeps only the text before the first '转', so '12345转6' dials '12345'. Text without that
        // character is used whole.
        if (phone.indexOf("转") != -1) {
            phone = phone.substring(0, phone.indexOf("转"));
        }
        // phone is reassigned above, so the dialog listener cannot capture it. phone2 is a final
        // copy it can use.
        final String phone2 = phone;
        new AlertDialog.Builder(BankPhoneActivity.this)
                .setTitle("系统提示")//设置对话框标题
                .setMessage(phone)//设置显示的内容
                .setNegativeButton("取消", new DialogInterface.OnClickListener(){//添加取消

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setPositiveButton("呼叫", new DialogInterface.OnClickListener() {//添加确定按钮

            @Override
            public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                //拨打电话
                Intent intent = new Intent(
                        Intent.ACTION_DIAL, Uri.parse("tel:" + phone2));
                startActivity(intent);
            }
        }).show();//在按键响应事件中显示此对话框
    }

}
