/*
 * Builds and starts HTTP requests through the OkHttpUtils builders: GET, form POST, JSON POST,
 * file download and multi-file upload. Every builder is stamped with the current request tag, so
 * cancel drops all pending calls carrying that tag. The relative-path get, post and postJson
 * methods prepend mBaseURL and throw IllegalArgumentException when it is empty, so setBaseURL must
 * run first, while downloadFile and postMultiFile take full URLs. JSON posts wrap the params with
 * the token and app version, read through the held context, into a BaseRequest inside an
 * EncryptLayer and send its JSON as the body. Each method starts the call with execute(callback)
 * and returns the RequestCall.
 */
package com.brimelin.qhw.net;

import android.content.Context;
import android.text.TextUtils;

import com.brimelin.qhw.net.callback.BaseCallback;
import com.brimelin.qhw.net.entity.BaseRequest;
import com.brimelin.qhw.net.entity.EncryptLayer;
import com.brimelin.qhw.utils.Constants;
import com.brimelin.qhw.utils.UserPrefs;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

@SuppressWarnings("unchecked")
public class BaseApi {
    /**
     * Both constructors overwrite this initial value with their requestTag argument, which may
     * even be null.
     */
    protected String mRequestTag = "default_tag";
    protected String mBaseURL = "";
    /**
     * Held weakly so this object does not keep the Context alive; get() can return null once it is
     * collected, and commonRequest then sends blank token and version fields.
     */
    protected WeakReference<Context> mContext;

    /**
     * Chains to the private constructor for the tag, then wraps the context; mContext is therefore
     * always a non-null reference object, though its target may vanish.
     */
    public BaseApi(Context context, String requestTag) {
        this(requestTag);
        this.mContext = new WeakReference<Context>(context);
    }

    private BaseApi(String requestTag) {
        this.mRequestTag = requestTag;
    }

    /**
     * 取消当前tag的所有网络请求
     */
    public void cancel() {
        // Cancels by tag on the shared OkHttpUtils instance, so it also stops calls from any other
        // BaseApi built with the same tag string.
        OkHttpUtils.getInstance().cancelTag(getRequestTag());
    }

    /**
     * Packs the params with session and app data into the JSON envelope used by postJson. A null
     * params map becomes an empty map through proccedCommonParams.
     */
    public EncryptLayer commonRequest(Context context,Map<String, String> params) {
        String token = "";
        String versionName = "";
        int versionCode = 0;
        // Without a context the token and versionName stay empty and versionCode stays 0, yet the
        // request is still built and sent.
        if (context != null) {
            token = UserPrefs.getToken(context);

            versionName = Constants.getVerName(context);
            versionCode = Constants.getVerCode(context);
        }
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setToken(token);
        baseRequest.setArgs(proccedCommonParams(params));
        baseRequest.setResultType("1");
        baseRequest.setSign("");
        baseRequest.setOsType("Android");
        baseRequest.setVersion("");
        baseRequest.setVersionName(versionName);
        baseRequest.setVersionCode(versionCode);
        EncryptLayer encryptLayer = new EncryptLayer(baseRequest, 1);
        return encryptLayer;
    }

    /**
     * 获取参数
     *
     * @param oldParams 已有的参数
     * @return 已有的参数，为空时返回新的空参数
     */
    public Map<String, String> proccedCommonParams(Map<String, String> oldParams) {
        // Returns the caller's own map, not a copy, and only creates a new empty HashMap when
        // given null: passing {a=1} returns that same instance, passing null returns {}.
        Map<String, String> newParams = oldParams;
        if (newParams == null) {
            newParams = new HashMap<>();
        }
        return newParams;
    }

    /**
     * 下载文件
     *
     * @param url
     * @param callback
     */
    public RequestCall downloadFile(String url, Callback callback) {
        // Uses the url as given, with no base URL and no params, but still tagged so cancel can
        // stop it.
        GetBuilder getBuilder = getBuilder();
        getBuilder.url(url);
        RequestCall call = getBuilder.build();
        call.execute(callback);
        return call;
    }

    private RequestCall get(String baseUrl, String url, Map<String, String> params, BaseCallback callback) {
        GetBuilder getBuilder = getBuilder();// 获取GetBuilder
        getBuilder.url(baseUrl + url);// 设置url及参数
        params = proccedCommonParams(params);// 组合参数
        getBuilder.params(params);
        RequestCall call = getBuilder.build();// 生成请求
        call.execute(callback);// 执行请求
        return call;
    }

    protected RequestCall get(String url, BaseCallback callback) {
        // Null params are turned into an empty map further down, so this sends no query
        // parameters.
        return get(url, null, callback);
    }

    /**
     * 使用Get方式执行请求
     *
     * @param url
     * @param params
     * @param callback
     * @return
     */
    protected RequestCall get(String url, Map<String, String> params, BaseCallback callback) {
        // Checked before any builder is created, so an empty or null base URL fails fast and
        // nothing is sent.
        if (TextUtils.isEmpty(getBaseURL())) {
            throw new IllegalArgumentException("BaseURL不能为空");
        }
        return get(getBaseURL(), url, params, callback);
    }

    public String getBaseURL() {
        return mBaseURL;
    }

    /**
     * Protected so subclasses can replace the builder; any replacement must still set the tag or
     * cancel will miss its requests.
     */
    protected GetBuilder getBuilder() {
        // 获取GetBuilder
        GetBuilder getBuilder = OkHttpUtils.get();
        // 添加tag
        getBuilder.tag(getRequestTag());
        return getBuilder;
    }

    public String getRequestTag() {
        return mRequestTag;
    }

    /**
     * 使用Post方式执行请求
     *
     * @param url
     * @param callback
     * @return
     */
    protected RequestCall post(String url, BaseCallback callback) {
        // Sends an empty form, since the null params become an empty map in the private post.
        return post(url, null, callback);
    }

    /**
     * 使用Post方式执行请求
     *
     * @param url
     * @param params
     * @param callback
     * @return
     */
    protected RequestCall post(String url, Map<String, String> params, BaseCallback callback) {
        // Same fast check as get: no base URL, no request.
        if (TextUtils.isEmpty(getBaseURL())) {
            throw new IllegalArgumentException("BaseURL不能为空");
        }
        return post(getBaseURL(), url, params, callback);
    }

    private RequestCall post(String baseUrl, String url, Map<String, String> params, BaseCallback callback) {
        // Params go out as form fields after the same null-to-empty handling as get, on the base
        // URL joined to url by plain concatenation.
        PostFormBuilder postBuilder = postFormBuilder();// 获取PostFormBuilder
        // 拼装完整的URL
        postBuilder.url(baseUrl + url);
        // 组合参数
        params = proccedCommonParams(params);
        // 添加参数
        postBuilder.params(params);
        // 生成请求
        RequestCall call = postBuilder.build();
        // 执行请求
        call.execute(callback);
        return call;
    }

    protected PostFormBuilder postFormBuilder() {
        // 获取PostFormBuilder
        PostFormBuilder postBuilder = OkHttpUtils.post();
        // 添加tag
        postBuilder.tag(getRequestTag());
        return postBuilder;
    }

    protected RequestCall postJson(String url, BaseCallback callback) {
        // Passes a fresh empty map, so the body still carries the token and version envelope with
        // empty args.
        return postJson(url, new HashMap<String, String>(), callback);
    }

    protected RequestCall postJson(String url, Map<String, String> params, BaseCallback callback) {
        if (TextUtils.isEmpty(getBaseURL())) {
            throw new IllegalArgumentException("BaseURL不能为空");
        }
        return postJson(getBaseURL(), url, params, callback);
    }

    private RequestCall postJson(String baseUrl, String url, Map<String, String> params, BaseCallback callback) {
        // Serializes the envelope before sending; mContext.get() may be null here, which
        // commonRequest turns into blank session and version fields.
        return postJson(baseUrl, url, commonRequest(mContext.get(), params).toJson(), callback);
    }

    /**
     * Takes an already serialized JSON string as the whole body, unlike the map-based overloads.
     */
    private RequestCall postJson(String baseUrl, String url, String params, BaseCallback callback) {
        PostStringBuilder postBuilder = postStringBuilder();// 获取PostStringBuilder
        // 拼装完整的URL
        postBuilder.url(baseUrl + url);
        // 添加参数
        postBuilder.content(params);
        // Declares the body as UTF-8 JSON so the server reads it as a JSON payload rather than
        // form data.
        postBuilder.mediaType(MediaType.parse("application/json; charset=utf-8"));
        // 生成请求
        RequestCall call = postBuilder.build();
        // 执行请求
        call.execute(callback);
        return call;
    }

    /**
     * 上传多个文件
     *
     * @param url
     * @param fileKey
     * @param files
     * @param params
     * @param callback
     */
    public RequestCall postMultiFile(String url, String fileKey, Map<String, File> files, Map<String, String> params, BaseCallback callback) {
        // Uses the url as given without mBaseURL, attaches every file under fileKey, and passes
        // params without proccedCommonParams, so a null map reaches the builder unchanged.
        PostFormBuilder postBuilder = postFormBuilder();
        postBuilder.url(url);
        postBuilder.files(fileKey, files);
        postBuilder.params(params);
        RequestCall call = postBuilder.build();
        call.execute(callback);
        return call;
    }

    protected PostStringBuilder postStringBuilder() {
        // 获取PostStringBuilder
        PostStringBuilder postBuilder = OkHttpUtils.postString();
        // 添加tag
        postBuilder.tag(getRequestTag());
        return postBuilder;
    }

    /**
     * 设置根目录URL
     *
     * @param baseURL
     */
    public void setBaseURL(String baseURL) {
        // Must be non-empty before any relative get, post or postJson call, or those throw
        // IllegalArgumentException.
        mBaseURL = baseURL;
    }

    /**
     * Affects only requests built afterwards; calls already tagged with the old value are no
     * longer reached by cancel, which always reads the current tag.
     */
    public void setRequestTag(String mRequestTag) {
        this.mRequestTag = mRequestTag;
    }

}
