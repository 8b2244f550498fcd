/*
 * Mutable product details: title, HTML body, picture URL and product id as strings, plus
 * reqIntegral and accountIntegral as ints. Every field has a getter and a setter with no checks,
 * so nothing here compares the two integral values.
 */
package com.brimelin.qhw.net.entity;

/**
 * 作用描述  : 积分商品详情
 */
public class MallDetail {

    private String titles;
    /**
     * Holds markup as a string; this class neither parses nor escapes it.
     */
    private String html;
    private String picUrl;
    private String productId;
    private int reqIntegral;
    private int accountIntegral;

    public int getAccountIntegral() {
        return accountIntegral;
    }

    public String getHtml() {
        return html;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getProductId() {
        return productId;
    }

    public int getReqIntegral() {
        return reqIntegral;
    }

    public String getTitles() {
        return titles;
    }

    public void setAccountIntegral(int accountIntegral) {
        this.accountIntegral = accountIntegral;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setReqIntegral(int reqIntegral) {
        this.reqIntegral = reqIntegral;
    }

    public void setTitles(String titles) {
        this.titles = titles;
    }
}
