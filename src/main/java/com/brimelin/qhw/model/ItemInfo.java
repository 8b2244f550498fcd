/*
 * Serializable record for one item, holding an id, an image and title, an alias, a check state,
 * plate and phone strings, and wtype, isOnline and posmode values, each behind a plain getter and
 * setter. Two fields carry Gson key mappings so they bind to differently named JSON keys.
 */
package com.brimelin.qhw.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ItemInfo implements Serializable {
    /**
     * Values for checkType; the field is a plain int, so nothing here keeps it to these two.
     */
    public static final int TYPE_NOCHECKED = 0;
    public static final int TYPE_CHECKED = 1;//已审核

    private int id;
    /**
     * Gson maps this field to the JSON key ImageUrl, and title to Title; fields without the
     * annotation use their own names as keys.
     */
    @SerializedName("ImageUrl")
    private String image;
    @SerializedName("Title")
    private String title;
    private String alias;// 别名
    private int checkType;// 审核状态
    private String carNumber;// 车牌
    private String phoneNumber;// 联系电话
    private int wtype;
    /**
     * Plain int that stays 0 when never set; no named values for it are defined here.
     */
    private int isOnline;

    private String posmode;

    public String getPosmode() {
        return posmode;
    }

    public void setPosmode(String posmode) {
        this.posmode = posmode;
    }

    public String getAlias() {
        return alias;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public int getCheckType() {
        return checkType;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getTitle() {
        return title;
    }

    public int getWtype() {
        return wtype;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWtype(int wtype) {
        this.wtype = wtype;
    }
}
