/*
 * Stand-in for the okhttputils library: the part of its API the app calls, over okhttp3.
 * Requests run on okhttp's worker threads; parseNetworkResponse runs there, every other callback
 * is posted to the main looper.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static OkHttpUtils sInstance;
    private final OkHttpClient mOkHttpClient = new OkHttpClient();

    public static synchronized OkHttpUtils getInstance() {
        if (sInstance == null) {
            sInstance = new OkHttpUtils();
        }
        return sInstance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * Runs the runnable on the main thread.
     */
    public void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Calls from execute() until their callbacks are done: cancelTag reaches them whether queued,
     * running, or answered but not yet delivered.
     */
    public final Set<Call> pendingCalls = Collections.synchronizedSet(new HashSet<Call>());

    /**
     * Cancels every call not yet delivered whose request carries this tag.
     */
    public void cancelTag(Object tag) {
        synchronized (pendingCalls) {
            for (Call call : pendingCalls) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }
}
