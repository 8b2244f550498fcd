/*
 * Describes an available app version: an int version code, a version name, info text and an apkUrl
 * string, each with a plain getter and setter.
 */
package com.brimelin.qhw.net.entity;

import com.google.gson.annotations.SerializedName;

public class Version {

    /**
     * verCode and verName carry no annotation, so Gson matches them to keys spelled exactly
     * verCode and verName.
     */
    private int verCode;
    private String verName;
    /**
     * Gson fills verInfo from the JSON key info and writes it back under that key; a key named
     * verInfo is ignored.
     */
    @SerializedName("info")
    private String verInfo;
    @SerializedName("url")
    private String apkUrl;

    public String getApkUrl() {
        return apkUrl;
    }

    public int getVerCode() {
        return verCode;
    }

    public String getVerInfo() {
        return verInfo;
    }

    public String getVerName() {
        return verName;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setVerCode(int verCode) {
        this.verCode = verCode;
    }

    public void setVerInfo(String verInfo) {
        this.verInfo = verInfo;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }
}
