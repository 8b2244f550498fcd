/*
 * Gesture lock settings screen. onResume copies the stored lock flag into the toggle. The toggle
 * and the setting row both pass through a login-password dialog before opening
 * GestureLockActivity, and every one of those launches uses request code 1. Turning the toggle off
 * clears the stored flag and pattern at once, with no dialog. Turning it on keeps the switch
 * checked only after the password callback fires; the mismatch and cancel paths put the switch
 * back.
 */
package com.brimelin.qhw.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimelin.qhw.R;
import com.brimelin.qhw.ui.activity.BaseActivity;
import com.brimelin.qhw.utils.DialogUtils2;
import com.brimelin.qhw.utils.UserPrefs;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;
import com.brimelin.qhw.widget.dialog.PasswdValidDialog;

public class GestureSettingsActivity extends BaseActivity {
    @BindView(R.id.slideSwitch)
    ToggleButton slideSwitch;
    @BindView(R.id.title_topbar)
    AlwaysMarqueeTextView alwaysMarqueeTextView;

    @OnClick(R.id.left_topbar)
    public void btn_finish(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_settings);
        ButterKnife.bind(this);
        alwaysMarqueeTextView.setText("手势密码");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on each resume, so the toggle shows a lock that was set or cleared while
        // GestureLockActivity was in front.
        slideSwitch.setChecked(UserPrefs.hasGestureLock(this));

    }

    @OnClick(R.id.setting_gestureLock)
    public void setting_gestureLock(View view) {
        // An existing lock opens GestureLockActivity directly with type 1. With no lock, the login
        // password must be confirmed first, and that launch carries no type extra.
        if (UserPrefs.hasGestureLock(this)) {
            Intent intent = new Intent(getActivity(), GestureLockActivity.class);
            intent.putExtra("type", 1);
            startActivityForResult(intent, 1);
        } else {
            new PasswdValidDialog(this, new PasswdValidDialog.ValidationCallback.EmptyValidationCallback() {

                @Override
                public void onMismatch() {
                    DialogUtils2.showMessage(getActivity(), "登录密码错误");
                }

                @Override
                public void onPasswordEntered(String pwd) {
                    Intent intent = new Intent(getActivity(), GestureLockActivity.class);
                    startActivityForResult(intent, 1);
                }
            }).show();
        }
    }

    @OnClick(R.id.slideSwitch)
    protected void slideSwitch() {
        // By the time this runs, the ToggleButton has already flipped, so isChecked is the new
        // state. Unchecked means the user turned the lock off, which clears the flag and stores an
        // empty pattern without asking for a password.
        if (!slideSwitch.isChecked()) {
            UserPrefs.setGestureLockState(this, false);
            UserPrefs.setGestureLock(this, "");
        } else {
            new PasswdValidDialog(this, new PasswdValidDialog.ValidationCallback() {
                // This is taken when the dialog is built inside the checked branch, so it is
                // always false, and cancelling leaves the switch off.
                private boolean wasChecked = !slideSwitch.isChecked();

                @Override
                public void onMismatch() {
                    UserPrefs.setGestureLockState(getActivity(), false);
                    DialogUtils2.showMessage(getActivity(), "登录密码错误");
                    slideSwitch.setChecked(false);
                }

                @Override
                public void onPasswordEntered(String pwd) {
                    Intent intent = new Intent(getActivity(), GestureLockActivity.class);
                    startActivityForResult(intent, 1);
                    slideSwitch.setChecked(true);
                }

                @Override
                public void onCancel() {
                    slideSwitch.setChecked(wasChecked);
                }
            }).show();
        }
    }
}
