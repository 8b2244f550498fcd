/*
 * Mutable holder of one banner's image address, title and link; each field starts null and changes
 * only through its setter.
 */
package com.brimelin.qhw.net.entity;

public class BannerItem {

    private String img;
    private String title;
    private String url;

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
