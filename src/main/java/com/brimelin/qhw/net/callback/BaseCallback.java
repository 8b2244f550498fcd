/*
 * Maps the HTTP library's Callback lifecycle onto hooks for subclasses: onBefore calls onStart,
 * onResponse calls onSuccessProxy, onError calls onCancel or onFailureProxy, and onAfter calls
 * onFinish. Those library methods are final, so subclasses can change behaviour only through the
 * hooks. The canceled flag is set in onError and read in onAfter, and it stops onFinish from
 * running after a canceled call.
 */
package com.brimelin.qhw.net.callback;

import com.google.gson.internal.$Gson$Types;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 作用描述   : 网络请求Callback基类
 */
public abstract class BaseCallback<T> extends Callback<T>
{
    /**
     * Returns the first type argument of the subclass's direct generic superclass, canonicalized
     * by Gson. For a class declared as extends ResponseCallback<Foo> this is Foo. A subclass
     * declared with no type arguments has a plain Class superclass and throws.
     */
    public Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    @Override
    public void inProgress(float progress, long total, int id) {
        super.inProgress(progress, total, id);
    }

    @Override
    public final void onAfter(int id) {
        super.onAfter(id);
        if (!this.canceled) {
            onFinish(id);
        }
    }

    @Override
    public final void onBefore(Request request, int id) {
        super.onBefore(request, id);
        onStart(request, id);
    }

    public void onCancel(Call call, Exception e, int id) {
    }

    @Override
    public final void onError(Call call, Exception e, int id) {
        this.canceled = call.isCanceled();
        if (this.canceled) {
            onCancel(call, e, id);
        } else {
            onFailureProxy(call, e, id);
        }
    }

    public abstract void onFailureProxy(Call call, Exception e, int id);

    public void onFinish(int id) {
    }

    @Override
    public final void onResponse(T response, int id) {
        onSuccessProxy(response, id);
    }

    public void onStart(Request request, int id) {
    }

    public abstract void onSuccessProxy(T result, int id);

    private boolean canceled;
}
