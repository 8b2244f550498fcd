/*
 * Immutable event object: the tab index is fixed in the constructor and can only be read back.
 */
package com.brimelin.qhw.model;

/**
 * EventBus 事件：切换 MainActivity 的底部标签
 */
public class ChangeTabEvent {

    private int tabIndex;

    public ChangeTabEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }
}
