/*
 * Collects a feedback message and an optional category and posts them to the feedback API. Tapping
 * the type row opens FeedbackTypeActivity for a result, and onActivityResult stores the chosen
 * Title in title and shows it. The text watcher updates a remaining-characters label as the user
 * types. After a successful submit, a dialog closes the screen.
 */
package com.brimelin.qhw.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.brimelin.qhw.R;
import com.brimelin.qhw.net.callback.ResponseCallback;
import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.ui.activity.BaseActivity;
import com.brimelin.qhw.utils.DialogUtils2;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈Activity
 */
public class FeedbackActivity extends BaseActivity {

    /**
     * Feedback category sent as Title; it stays empty until a type is picked, and submit does not
     * require one.
     */
    private String title = "";
    /**
     * Character limit used only by the counter label in onTextChanged.
     */
    private final int maxLength = 200;

    @BindView(R.id.title_topbar)
    AlwaysMarqueeTextView alwaysMarqueeTextView;
    @BindView(R.id.ed_contents)
    EditText ed_contents;
    @BindView(R.id.txt_message)
    TextView txt_message;
    @BindView(R.id.feedback_tv_type)
    TextView txt_type;

    /**
     * 设置标题
     */
    private void initTitle() {
        alwaysMarqueeTextView.setText("意见反馈");
    }

    /**
     * 结束界面
     */
    @OnClick(R.id.left_topbar)
    public void btn_finish(View view) {
        finish();
    }

    /**
     * 提交按钮点击
     */
    @OnClick(R.id.btn_submit)
    public void btn_submit(View view) {
        // The trimmed text is checked, so input of only spaces is refused.
        if (TextUtils.isEmpty(ed_contents.getText().toString().trim())) {
            DialogUtils2.showMessage(this, "请输入反馈内容");
            return;
        }
        submitFeedback();
    }

    /***
     * 反馈类型点击
     *
     */
    @OnClick(R.id.feedback_rly_type)
    public void feedback_rly_type(View view) {
        Intent intent = new Intent(this, FeedbackTypeActivity.class);
        // Request code 0; onActivityResult does not check it, since this is the only request
        // started here.
        startActivityForResult(intent, 0);
    }

    /**
     * 提交反馈内容
     */
    public void submitFeedback() {
        Map<String, String> options = new HashMap<String, String>();
        options.put("UserID", getUserIdString());
        options.put("Title", title);
        // Contents is trimmed, matching the emptiness check in btn_submit.
        options.put("Contents", ed_contents.getText().toString().trim());
        getHttpApi().feedback(options,
                new ResponseCallback<BaseResponse<Object>>(createDefaultLoadingHandler()) {
                    @Override
                    public void onSuccess(BaseResponse<Object> response, int resultCode) {
                        super.onSuccess(response, resultCode);
                        DialogUtils2.showMessageDialog(FeedbackActivity.this, "反馈成功", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    }
                }
        );
    }

    //请求界面返回数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as leaving the type list with back, keeps the
        // previous title.
        if (resultCode == RESULT_OK) {
            String type = data.getStringExtra("Title");
            title = type;
            txt_type.setText(type);
        }
    }

    /**
     * 输入框输入监听
     *
     * @param s 内容
     */
    @OnTextChanged(value = R.id.ed_contents, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChanged(CharSequence s, int i, int i2, int i3) {
        String inputName = ed_contents.getText().toString().trim();
        // The limit test uses the untrimmed length, but the remaining count uses the trimmed
        // length: 'ab  ' (4 characters) shows 198, and any text over 200 characters shows 0.
        if (maxLength >= ed_contents.getText().toString().length()) {
            int lengted = maxLength - inputName.length();
            txt_message.setText("您还可以输入" + lengted + "个字");
        } else {
            txt_message.setText("您还可以输入0个字");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
        ButterKnife.bind(this);
        initTitle();
    }

}
