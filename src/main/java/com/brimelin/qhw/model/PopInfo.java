/*
 * Data holder for one pop-up menu row: its title text and an icon resource id, both filled through
 * setters.
 */
package com.brimelin.qhw.model;

/**
 * 右上角弹出菜单项
 */
public class PopInfo {

    private String title;
    private int icon;// drawable 资源

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
