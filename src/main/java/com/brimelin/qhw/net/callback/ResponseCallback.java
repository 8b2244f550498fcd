/*
 * Turns a raw HTTP response into a BaseResponse subtype and reports the outcome to an optional
 * RequestUIHandler and to overridable hooks. parseNetworkResponse unwraps the EncryptLayer
 * envelope and deserializes the plain body into the subclass's type argument. onSuccessProxy
 * routes a successful result to onSuccess. Everything else, including errors from onFailureProxy,
 * goes to sendFailureResult with a failCode: 1 for an error or a null result, 2 for a
 * server-reported failure, and 3 once onFailure claims it.
 */
package com.brimelin.qhw.net.callback;

import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.net.entity.EncryptLayer;
import com.brimelin.qhw.net.handler.ErrorCode;
import com.brimelin.qhw.net.handler.RequestUIHandler;
import com.brimelin.qhw.utils.GsonUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 作用描述   : 网络请求回调处理
 */


public class ResponseCallback<T extends BaseResponse> extends BaseCallback<T>
{
    /**
     * Optional; every UI notification is guarded by a null check, so the no-argument constructor
     * is valid.
     */
    private RequestUIHandler mUIHandler;
    /**
     * Decrypted body of the last parsed response; null until parseNetworkResponse has run.
     */
    private String mBodyString;

    public ResponseCallback(){
        this(null);
    }

    public ResponseCallback(RequestUIHandler handler)
    {
        mUIHandler = handler;
    }

    /**
     * If an onFailure override returns true, the code becomes 3 before the UI handler sees it. For
     * example, a server failure sent as 2 reaches the handler as 3.
     */
    private void sendFailureResult(int resultCode, String errMsg, int failCode)
    {
        // 是否自定义处理
        if (onFailure(resultCode, errMsg, failCode))
        {
            failCode = 3;
        }
        // 如果有UIHandler，则回调通知
        if (mUIHandler != null)
        {
            mUIHandler.onRequestFailure(resultCode, errMsg, failCode);
        }
    }

    /**
     * The UI handler is told first, then onSuccess runs; resultCode here is the request id that
     * onSuccessProxy passed in.
     */
    private void sendSuccessResult(T response, int resultCode)
    {
        // 如果有UIHandler，回调通知
        if (mUIHandler != null)
        {
            mUIHandler.onRequestSuccess();
        }
        onSuccess(response, resultCode);
    }


    public String getBodyString(){
        return mBodyString;
    }


    @Override
    public void inProgress(float progress, long total, int id)
    {
        super.inProgress(progress, total, id);
        if (mUIHandler != null)
        {
            mUIHandler.onRequestProgress(progress, total);
        }
    }

    @Override
    public void onCancel(Call call, Exception e, int id)
    {
        super.onCancel(call, e, id);
        if (mUIHandler != null)
        {
            mUIHandler.onRequestCancel();
        }
    }

    public boolean onFailure(int resultCode, String errMsg, int failCode)
    {
        return false;
    }

    @Override
    public final void onFailureProxy(Call call, Exception e, int id)
    {
        int errCode = ErrorCode.parseCode(e);
        String errMsg = ErrorCode.parseString(e);
        sendFailureResult(errCode, errMsg, 1);
    }

    @Override
    public void onFinish(int id)
    {
        super.onFinish(id);
        if (mUIHandler != null)
        {
            mUIHandler.onRequestFinish();
        }
    }

    @Override
    public void onStart(Request request, int id)
    {
        super.onStart(request, id);
        if (mUIHandler != null)
        {
            mUIHandler.onRequestStart();
        }
    }

    public void onSuccess(T response, int id)
    {

    }

    @Override
    public final void onSuccessProxy(T response, int id)
    {
        if (response == null)
        {
            sendFailureResult(0, "加载数据失败，请重试", 1);
        }
        else
        {
            int resultCode = response.getResultCode();
            String errMsg = response.getResultText();
            if (response.isSuccess())
            { // 请求成功
                sendSuccessResult(response, id);
            }
            else
            { // 请求处理失败（服务器返回数据异常）
                sendFailureResult(resultCode, errMsg, 2);
            }
        }
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws IOException {
        // The body is read once as a string and decoded by EncryptLayer. The target type comes
        // from the runtime subclass, so the callback must be created as a subclass that names T.
        String string = response.body().string();
        EncryptLayer encryptLayer = new EncryptLayer(string);
        mBodyString = encryptLayer.getData();
        Type superclassTypeParameter = getSuperclassTypeParameter(getClass());
        T t = (T) GsonUtils.fromJson2(mBodyString, superclassTypeParameter);
        return t;
    }
}
