/*
 * Request body whose fields are set one by one through setters and then serialized as a whole by
 * toJson. Token, OsType, VersionName and VersionCode have setters but no getters, so they leave
 * the object only through that JSON.
 */
package com.brimelin.qhw.net.entity;

import com.brimelin.qhw.utils.GsonUtils;

import java.util.Map;

/**
 * 作用描述  : 基本请求JSON对象
 */
public class BaseRequest
{

    private String Token;//用户token
    private String VersionName;//app版本
    private String OsType;//系统类型
    private String ResultType;
    private String Sign;
    private String Version;
    private int VersionCode;
    /**
     * Per-request arguments as string pairs; setArgs stores the given map itself, not a copy.
     */
    private Map<String, String> Args;

    public Map<String, String> getArgs()
    {
        return Args;
    }

    public String getResultType()
    {
        return ResultType;
    }

    public String getSign()
    {
        return Sign;
    }

    public String getVersion()
    {
        return Version;
    }

    public void setArgs(Map<String, String> args)
    {
        Args = args;
    }

    public void setOsType(String osType)
    {
        OsType = osType;
    }

    public void setResultType(String resultType)
    {
        ResultType = resultType;
    }

    public void setSign(String sign)
    {
        Sign = sign;
    }

    public void setToken(String token)
    {
        Token = token;
    }

    public void setVersion(String version)
    {
        Version = version;
    }

    public void setVersionCode(int versionCode)
    {
        VersionCode = versionCode;
    }

    public void setVersionName(String versionName)
    {
        VersionName = versionName;
    }

    /**
     * Its output is what EncryptLayer's request constructor stores, or encrypts, as Data.
     */
    public String toJson()
    {
        return GsonUtils.toJson2(this);
    }
}
