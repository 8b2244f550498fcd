/*
 * Request lifecycle callbacks plus a base handler that forms a singly linked chain. Each base
 * callback logs and then forwards to the next handler. Subclasses call super before their own
 * work, so a single call reaches every handler in the chain.
 */
package com.brimelin.qhw.net.handler;

import com.brimelin.qhw.ui.activity.BaseActivity;
import com.brimelin.qhw.utils.LogUtils;

import java.lang.ref.WeakReference;

public interface RequestUIHandler {
	void onRequestStart();
	void onRequestProgress(float percent, long time);
	void onRequestSuccess();
	void onRequestFailure(int errCode, String errMsg, int defaultErrCode);
	void onRequestFinish();
	void onRequestCancel();

	public static class DEFAULT implements RequestUIHandler{
		/**
		 * Weak, so a pending request does not keep the activity alive.
		 */
		protected WeakReference<BaseActivity> mContext;
		/**
		 * Next handler in the chain, or null at the tail.
		 */
		protected DEFAULT mNext;
		public DEFAULT(BaseActivity context) {
			mContext = new WeakReference<>(context);
		}

		protected String TAG() {
			return DEFAULT.class.getSimpleName();
		}
		@Override
		public void onRequestCancel() {
            LogUtils.error(TAG(),"onRequestCancel");
			if (mNext != null)
				mNext.onRequestCancel();

		}
		@Override
		public void onRequestFailure(int errCode, String errMsg, int defaultErrCode) {
            LogUtils.error(TAG(),"onRequestFailure");
			if (mNext != null)
				mNext.onRequestFailure(errCode, errMsg, defaultErrCode);
		}

		@Override
		public void onRequestFinish() {
            LogUtils.error(TAG(),"onRequestFinish");
			if (mNext != null)
				mNext.onRequestFinish();
		}

		@Override
		public void onRequestProgress(float percent, long time) {
            LogUtils.error(TAG(),"onRequestProgress");
			if (mNext != null)
				mNext.onRequestProgress(percent, time);
		}

		@Override
		public void onRequestStart() {
            LogUtils.error(TAG(),"onRequestStart");
			if (mNext != null)
				mNext.onRequestStart();
		}

		@Override
		public void onRequestSuccess() {
            LogUtils.error(TAG(),"onRequestSuccess");
			if (mNext != null)
				mNext.onRequestSuccess();
		}
		/**
		 * Walks to the tail and appends there, then returns this head. So
		 * a.setChainNext(b).setChainNext(c) gives a, b, c. Appending a handler already in the
		 * chain would make a loop, and the walk would then never end.
		 */
		public RequestUIHandler.DEFAULT setChainNext(RequestUIHandler.DEFAULT next)
		{
		    RequestUIHandler.DEFAULT that = this;
		    while (that.mNext != null)
		    {
		        that = that.mNext;
            }
            that.mNext = next;
            return this;
        }
	}
}
