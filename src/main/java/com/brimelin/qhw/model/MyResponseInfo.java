/*
 * Response envelope holding a success flag, a result code and text, a record count, an untyped
 * Data payload and a myDataStr string, plus org.json object and array views kept in two extra
 * fields. Every member is a plain accessor, so filling the views and keeping them in step with
 * Data is left to callers.
 */
package com.brimelin.qhw.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyResponseInfo {
    private boolean IsSuccess;
    private int ResultCode;
    private String ResultText;
    /**
     * Typed as Object, so callers must cast or convert it to whatever shape they expect.
     */
    private Object Data;
    private int RecordCount;
    private String myDataStr;

    /**
     * Transient, so serializers that honour the modifier, Gson with default settings among them,
     * skip both views; they start empty, so the getters return non-null objects unless a setter is
     * given null.
     */
    private transient JSONObject myData = new JSONObject();
    private transient JSONArray myDataArray = new JSONArray();

    public Object getData() {
        return Data;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public void setMyData(JSONObject myData) {
        this.myData = myData;
    }

    public void setMyDataArray(JSONArray myDataArray) {
        this.myDataArray = myDataArray;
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

    public void setData(Object Data) {
        this.Data = Data;
    }

    public void setRecordCount(int RecordCount) {
        this.RecordCount = RecordCount;
    }

    public void setResultCode(int ResultCode) {
        this.ResultCode = ResultCode;
    }

    public void setResultText(String ResultText) {
        this.ResultText = ResultText;
    }

    public JSONObject getMyData() {
        return myData;
    }

    public JSONArray getMyDataArray() {
        return myDataArray;
    }

    public void setMyDataStr(String myDataStr) {
        this.myDataStr = myDataStr;
    }

    public String getMyDataStr() {
        return myDataStr;
    }
}
