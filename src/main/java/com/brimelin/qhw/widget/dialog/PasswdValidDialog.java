/*
 * Asks for a password in a non-cancelable dialog and reports the outcome through
 * ValidationCallback. In login mode (0), the trimmed input is compared with the password from
 * UserPrefs. Empty input shows a hint and keeps the dialog open, a match calls onPasswordEntered
 * with an empty string, and any other input calls onMismatch. In pay mode (1), the trimmed input
 * goes to onPasswordEntered unchecked. Apart from the empty-input case, both buttons dismiss the
 * dialog after the callback.
 */
package com.brimelin.qhw.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimelin.qhw.R;
import com.brimelin.qhw.utils.DialogUtils2;
import com.brimelin.qhw.utils.UserPrefs;

/**
 * 密码验证对话框
 */
public class PasswdValidDialog extends Dialog {

    /**
     * May be null, in which case results are dropped. It is set only through the constructors.
     */
    private ValidationCallback callback;
    /**
     * 0 or 1, as in MODE_LOGIN_PASSWD and MODE_PAY_PASSWD. Any other value makes the confirm
     * button only dismiss.
     */
    private int mode;
    private CharSequence titleText;
    private CharSequence negativeText;
    private CharSequence positiveText;
    /**
     * Message shown when the login-mode input is empty after trimming; pay mode never uses it.
     */
    private CharSequence emptyInputHint;

    @BindView(R.id.passwd_valid_title)
    TextView passwd_valid_title;

    @BindView(R.id.passwd_valid_input)
    EditText passwd_valid_input;

    @BindView(R.id.passwd_valid_negative)
    Button passwd_valid_negative;

    @BindView(R.id.passwd_valid_positive)
    Button passwd_valid_positive;

    /**
     * Outcome hooks. onPasswordEntered fires with an empty string for a login match, and with the
     * entered text for any pay-mode input.
     */
    public interface ValidationCallback {

        void onPasswordEntered(String password);

        void onMismatch();

        void onCancel();

        /**
         * No-op base class, so callers can subclass it and override only the callbacks they need.
         */
        class EmptyValidationCallback implements ValidationCallback {
            @Override
            public void onMismatch() {
            }

            @Override
            public void onPasswordEntered(String password) {

            }

            @Override
            public void onCancel() {
            }
        }
    }

    /**
     * 创建密码验证对话框，默认 mode = MODE_LOGIN_PASSWD
     *
     * @param context  context
     * @param callback callback
     */
    public PasswdValidDialog(Context context, ValidationCallback callback) {
        // Login mode with the default title, button labels and empty-input hint.
        this(context, callback, 0, "请验证登录密码", "取消", "验证", "请输入登录密码");
    }

    /**
     * 创建密码验证对话框，使用 MODE_PAY_PASSWD 模式，mode 参数不被使用
     *
     * @param context  context
     * @param callback callback
     */
    public PasswdValidDialog(Context context, ValidationCallback callback, int mode) {
        this(context, callback, 1, "请输入交易密码", "取消", "确定", "请输入交易密码");
    }

    /**
     * 参数化创建密码验证对话框
     *
     * @param context        context
     * @param callback       callback
     * @param mode           mode
     * @param titleText      titleText
     * @param negativeText   negativeText
     * @param positiveText   positiveText
     * @param emptyInputHint emptyInputHint
     */
    public PasswdValidDialog(Context context, ValidationCallback callback, int mode, CharSequence titleText, CharSequence negativeText, CharSequence positiveText, CharSequence emptyInputHint) {
        super(context, R.style.CustomProgressDialog);
        this.callback = callback;
        this.mode = mode;
        this.titleText = titleText;
        this.negativeText = negativeText;
        this.positiveText = positiveText;
        this.emptyInputHint = emptyInputHint;
    }

    /**
     * Maps PAY_CANCEL (1) to onCancel and PAY_MISMATCH (0) to onMismatch. Other values, or a null
     * callback, do nothing.
     */
    private void notifyResult(int resultValue) {
        if (callback != null) {
            if (resultValue == 1) {
                callback.onCancel();
            }
            if (resultValue == 0) {
                callback.onMismatch();
            }
        }
    }

    private void notifyPasswordEntered(String password) {
        if (callback != null) {
            callback.onPasswordEntered(password);
        }
    }

    /**
     * 设置 titleText
     */
    public void setTitleText(CharSequence titleText) {
        // The views exist only after onCreate, and the text is not stored. Earlier calls are
        // therefore lost, and onCreate applies the constructor texts instead.
        if (passwd_valid_title != null) {
            passwd_valid_title.setText(titleText);
        }
    }

    /**
     * 设置 negativeButton text
     */
    public void setNegativeText(CharSequence negativeText) {
        if (passwd_valid_negative != null) {
            passwd_valid_negative.setText(negativeText);
        }
    }

    /**
     * 设置 positiveButton text
     */
    public void setPositiveText(CharSequence positiveText) {
        if (passwd_valid_positive != null) {
            passwd_valid_positive.setText(positiveText);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_passwd_valid_dialog);
        ButterKnife.bind(this);
        // Back-key and outside taps do not close it, so it ends through its buttons or an external
        // dismiss().
        setCancelable(false);

        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Centers the window on screen whatever gravity the style gives it.
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);

        setTitleText(titleText);
        setNegativeText(negativeText);
        setPositiveText(positiveText);
    }

    @OnClick(R.id.passwd_valid_negative)
    protected void passwd_valid_negative() {
        notifyResult(PAY_CANCEL);
        dismiss();
    }

    @OnClick(R.id.passwd_valid_positive)
    protected void passwd_valid_positive() {
        if (mode == MODE_LOGIN_PASSWD) {
            // Trimmed, so "  abc " is checked as "abc". A stored null password never equals the
            // input, so that case leads to onMismatch.
            String inputPassword = passwd_valid_input.getText().toString().trim();
            String password = UserPrefs.getPassword(getContext());
            if (TextUtils.isEmpty(inputPassword)) {
                // 输入为空时提示，对话框保持显示
                DialogUtils2.showMessage(getContext(), emptyInputHint.toString());
                // Returns before dismiss(), leaving the dialog open for another try.
                return;
            } else if (inputPassword.equals(password)) {
                // Reports success without passing the entered text on.
                notifyPasswordEntered("");
            } else { // 验证错误
                notifyResult(PAY_MISMATCH);
            }

        } else if (mode == MODE_PAY_PASSWD) {
            String inputPassword = passwd_valid_input.getText().toString().trim();
            // Pay mode passes the trimmed input on, possibly empty, with no local check.
            notifyPasswordEntered(inputPassword);
        }
        // Reached alike for a match, a mismatch, pay mode and unknown modes.
        dismiss();
    }


    /** 验证取消 */
    private static final int PAY_CANCEL = 1;
    /* 验证错误 */
    private static final int PAY_MISMATCH = 0;

    /**
     * DialogMode = MODE_LOGIN_PASSWD，用于基本操作验证，用登录密码
     */
    private static final int MODE_LOGIN_PASSWD = 0;

    /**
     * DialogMode = MODE_PAY_PASSWD，用于安全验证，用交易密码
     */
    private static final int MODE_PAY_PASSWD = 1;
}
