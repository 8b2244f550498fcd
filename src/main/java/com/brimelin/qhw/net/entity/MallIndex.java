/*
 * Models one response: a score, a change counter, a receive flag and an address, plus three kinds
 * of nested list. The outer object only stores references. The static classes BannerBean, NewBean
 * and GoodsBean each describe one list element, and GoodProduct and VirProduct share the GoodsBean
 * shape. Setters keep the list they are given and getters return that same reference, so a caller
 * that changes a returned list changes the one held here.
 */
package com.brimelin.qhw.net.entity;

import java.util.List;

public class MallIndex {

    /**
     * Capitalized fields such as IntegralScore differ from their setter parameters only by case,
     * which is why setters like setIntegralScore can assign without this.
     */
    private int IntegralScore;
    /**
     * banner is the one lowercase list field. If Gson fills this object with its default naming,
     * as it does for Version's unannotated fields, each JSON key must match its field name
     * exactly, including case.
     */
    private List<BannerBean> banner;
    private List<GoodsBean> GoodProduct;
    private List<GoodsBean> VirProduct;
    private List<NewBean> News;
    private int ChangeNum;
    /**
     * Read through isReceiveStatus rather than a get method; it stays false until set.
     */
    private boolean ReceiveStatus;
    private String ReceiveAddress;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public int getChangeNum() {
        return ChangeNum;
    }

    public List<GoodsBean> getGoodProduct() {
        return GoodProduct;
    }

    public int getIntegralScore() {
        return IntegralScore;
    }

    public List<NewBean> getNews() {
        return News;
    }

    public String getReceiveAddress() {
        return ReceiveAddress;
    }

    public List<GoodsBean> getVirProduct() {
        return VirProduct;
    }

    public boolean isReceiveStatus() {
        return ReceiveStatus;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public void setChangeNum(int changeNum) {
        ChangeNum = changeNum;
    }

    public void setGoodProduct(List<GoodsBean> goodProduct) {
        GoodProduct = goodProduct;
    }

    public void setIntegralScore(int integralScore) {
        IntegralScore = integralScore;
    }

    public void setNews(List<NewBean> news) {
        News = news;
    }

    public void setReceiveAddress(String receiveAddress) {
        ReceiveAddress = receiveAddress;
    }

    public void setReceiveStatus(boolean receiveStatus) {
        ReceiveStatus = receiveStatus;
    }

    public void setVirProduct(List<GoodsBean> virProduct) {
        VirProduct = virProduct;
    }

    /**
     * One banner element with three strings, all null until set.
     */
    public static class BannerBean {

        private String linkUrl;
        private String picUrl;
        private String title;

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * One news element: a time string and the titles text, both null until set.
     */
    public static class NewBean {

        private String changeTime;
        private String titles;

        public String getChangeTime() {
            return changeTime;
        }

        public String getTitles() {
            return titles;
        }

        public void setChangeTime(String changeTime) {
            this.changeTime = changeTime;
        }

        public void setTitles(String titles) {
            this.titles = titles;
        }
    }

    /**
     * One goods element, shared by GoodProduct and VirProduct; reqIntegral is an int and reads 0
     * when never set.
     */
    public static class GoodsBean {

        private String productId;
        private int reqIntegral;
        private String titles;
        private String picUrl;
        /**
         * couponType and rates have getters but no setters, so they read null unless something
         * writes the private fields directly, as reflection-based parsing does.
         */
        private String couponType;
        private String rates;

        public String getCouponType() {
            return couponType;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getProductId() {
            return productId;
        }

        public String getRates() {
            return rates;
        }

        public int getReqIntegral() {
            return reqIntegral;
        }

        public String getTitles() {
            return titles;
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
}
