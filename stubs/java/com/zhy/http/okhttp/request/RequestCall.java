/*
 * Stand-in for the okhttputils library: one built request. execute() sends it asynchronously;
 * onBefore, then onResponse or onError, then onAfter reach the callback on the main thread.
 * A cancelled call ends in onError with call.isCanceled() true.
 */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;
    private Call call;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * Unlike the library, which puts a default callback in place of null, this stub needs a
     * callback and calls it unchecked.
     */
    public void execute(final Callback callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        final int id = 0;
        call = utils.getOkHttpClient().newCall(request);
        utils.pendingCalls.add(call);
        // The library calls onBefore at once on the thread that calls execute; this stub posts it
        // to the main looper, so it runs later.
        utils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onBefore(request, id);
            }
        });
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailure(call, e, callback, id);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        sendFailure(call, new IOException("Canceled!"), callback, id);
                        return;
                    }
                    if (!response.isSuccessful()) {
                        sendFailure(call, new IOException("request failed , response's code is : " + response.code()), callback, id);
                        return;
                    }
                    final Object result = callback.parseNetworkResponse(response, id);
                    utils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // A cancel that comes after parsing still ends as a cancel.
                            if (call.isCanceled()) {
                                callback.onError(call, new IOException("Canceled!"), id);
                            } else {
                                callback.onResponse(result, id);
                            }
                            callback.onAfter(id);
                            OkHttpUtils.getInstance().pendingCalls.remove(call);
                        }
                    });
                } catch (Exception e) {
                    sendFailure(call, e, callback, id);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void sendFailure(final Call call, final Exception e, final Callback callback, final int id) {
        OkHttpUtils.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
                OkHttpUtils.getInstance().pendingCalls.remove(call);
            }
        });
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
