/*
 * Holds one carousel entry's remote image address, title and link.
 */
package com.brimelin.qhw.model;

/**
 * 首页轮播图
 */
public class FeaturesInfo {

    private String image;
    private String title;
    private String url;
    /**
     * No setter exists for this field, so nothing in this class moves it from its default 0.
     */
    private int localityImage;// 本地图片资源，0 为无

    public String getImage() {
        return image;
    }

    public int getLocalityImage() {
        return localityImage;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
