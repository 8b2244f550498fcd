/*
 * Both views are optional and every update checks for null, so a helper with nothing bound runs
 * its timer with no visible effect.
 */
package com.brimelin.qhw.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 短信/语音验证码按钮的倒计时：reset 后两个按钮不可用，短信按钮显示剩余秒数，
 * Constants.smsTotalTime 秒后恢复原文字并重新可用
 */
public class CountdownHelper {

    private TextView smsView;
    private TextView voiceView;
    private CharSequence smsText;
    private CountDownTimer timer;

    /**
     * The activity argument is not kept.
     */
    public CountdownHelper(Activity activity) {
    }

    public void bindSmsViewDefault(TextView view) {
        smsView = view;
        // The label is captured at bind time, so bind this view before reset for onFinish to
        // restore the right text.
        smsText = view.getText();
    }

    public void bindVoiceViewDefault(TextView view) {
        voiceView = view;
    }

    public void reset() {
        // Cancelling first ensures that only one timer updates the views.
        cancelTimer();
        setEnabled(false);
        timer = new CountDownTimer(Constants.smsTotalTime * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (smsView != null) {
                    // Rounds up: 59,400 ms left shows 60, and 1,500 ms shows 2.
                    smsView.setText((millisUntilFinished + 999) / 1000 + "秒");
                }
            }

            @Override
            public void onFinish() {
                if (smsView != null) {
                    smsView.setText(smsText);
                }
                setEnabled(true);
            }
        };
        timer.start();
    }

    /**
     * Stops the count without re-enabling the views or restoring the label.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void setEnabled(boolean enabled) {
        if (smsView != null) {
            smsView.setEnabled(enabled);
        }
        if (voiceView != null) {
            voiceView.setEnabled(enabled);
        }
    }
}
