/*
 * Generic result envelope: Data holds the typed payload, and IsSuccess, ResultCode and ResultText
 * describe the outcome. ResponseCallback branches on isSuccess and, when it is false, passes
 * ResultCode and ResultText on as the failure details.
 */
package com.brimelin.qhw.net.entity;

import com.brimelin.qhw.utils.GsonUtils;

/**
 * 作用描述  : 基本返回实体
 */


/**
 * Data : 数据
 * IsSuccess : 数据请求是否成功
 * RecordCount : 数据总数
 * ResultCode : 请求数据返回码
 * ResultText : 返回 码提示文本
 */
public class BaseResponse<T> {
    private T Data;
    private boolean IsSuccess;
    private int RecordCount;
    private int ResultCode;
    private String ResultText;

    public T getData() {
        return Data;
    }

    public int getRecordCount() {
        return RecordCount;
    }

    public int getResultCode() {
        return ResultCode;
    }

    public String getResultText() {
        return ResultText;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setData(T data) {
        Data = data;
    }

    public void setIsSuccess(boolean isSuccess) {
        IsSuccess = isSuccess;
    }

    public void setRecordCount(int recordCount) {
        RecordCount = recordCount;
    }

    public void setResultCode(int resultCode) {
        ResultCode = resultCode;
    }

    public void setResultText(String resultText) {
        ResultText = resultText;
    }

    /**
     * Returns the object serialized to JSON through GsonUtils.toJson2, the same helper BaseRequest
     * uses.
     */
    @Override
    public String toString() {
        return GsonUtils.toJson2(this);
    }
}
