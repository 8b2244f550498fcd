/*
 * Shows a loading dialog that leaves the screen behind it undimmed, restarts its ring animation,
 * and can be cancelled with the back key but not by touching outside. dismiss is overridden to
 * fade the content from opaque to transparent over 200 ms and to close the window only when the
 * fade ends.
 */
package com.brimelin.qhw.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.brimelin.qhw.R;
import com.brimelin.qhw.view.LVCircularRing;

/**
 * 加载中提示框
 */
public class LoadingDialog extends Dialog {
    public Context context;
    private View contentView;

    public LoadingDialog(Context context, String msg) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.load, null);
        LVCircularRing lvCircularRing = (LVCircularRing) contentView.findViewById(R.id.lv_circularring);
        // The ring view may be absent from the layout, so restart runs only when it is found.
        if (lvCircularRing != null) {
            lvCircularRing.restart();
        }
        setContentView(contentView);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // A dim amount of 0 keeps the screen behind the dialog at full brightness.
        lp.dimAmount = 0f;
        this.getWindow().setAttributes(lp);
        setCancelable(true);//false是不能取消
        setCanceledOnTouchOutside(false);//点击外侧不能取消
    }

    @Override
    public void dismiss() {
        AlphaAnimation clickLayoutView = new AlphaAnimation(1.0f, 0.0f);
        clickLayoutView.setDuration(200);
        // Fill-after keeps the content transparent after the fade, so it does not flash back
        // before the window closes.
        clickLayoutView.setFillAfter(true);
        clickLayoutView.setFillEnabled(true);
        clickLayoutView.setAnimationListener(new AlphaAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The real close is called from here, not from dismiss itself, so the window stays
                // open for the full 200 ms fade; calling this class's dismiss here would start the
                // fade again.
                LoadingDialog.super.dismiss();
                contentView.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                LoadingDialog.super.dismiss();
            }
        });
        contentView.startAnimation(clickLayoutView);
    }
}
