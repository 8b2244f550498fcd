/*
 * Shows a loading dialog while requests run. It dismisses the dialog once the expected number of
 * successes have arrived, or at once on cancel or failure. On a failure that is not ignorable, it
 * also shows the error message.
 */
package com.brimelin.qhw.net.handler;

import android.app.Activity;
import android.app.Dialog;

import com.brimelin.qhw.ui.activity.BaseActivity;
import com.brimelin.qhw.utils.DialogUtils2;

import java.lang.ref.WeakReference;

public class LoadingHandler extends RequestUIHandler.DEFAULT {
	/**
	 * Held weakly so the handler does not keep the dialog alive.
	 */
	private WeakReference<Dialog> mDialog;
	/**
	 * Number of successes still expected. With 2, the first success leaves 1 and the dialog
	 * showing; the second reaches 0 and dismisses it.
	 */
	private int mQueueSize;
	public LoadingHandler(BaseActivity context, Dialog dialog) {
		this(context,dialog, 1);
	}
	public LoadingHandler(BaseActivity context, Dialog dialog, int queueSize) {
		super(context);
		mDialog = new WeakReference<>(dialog);
		mQueueSize = queueSize;
	}
    @Override
    protected String TAG() {
        return LoadingHandler.class.getSimpleName();
    }
    public void dismissDialog() {
		Dialog dialog = mDialog.get();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	@Override
	public void onRequestCancel() {
		super.onRequestCancel();
		dismissDialog();
	}
	@Override
	public void onRequestFailure(int errCode, final String errMsg, int defaultErrCode) {
		super.onRequestFailure(errCode, errMsg, defaultErrCode);
        dismissDialog();
        // defaultErrCode is checked as the error type. Token-invalid codes and ignore-type errors
        // show no message.
        if (!ErrorCode.isIgnore(errCode,defaultErrCode)) {
            final Activity activity = mContext.get();
            if (activity != null)
                DialogUtils2.showMessage(activity, errMsg);
        }
	}
	@Override
	public void onRequestStart() {
		super.onRequestStart();
		showDialog();
	}
	@Override
	public void onRequestSuccess() {
		super.onRequestSuccess();
		mQueueSize --;
		if (mQueueSize <= 0)
			dismissDialog();
	}
	public void showDialog() {
		Dialog dialog = mDialog.get();
		if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
	}
}
