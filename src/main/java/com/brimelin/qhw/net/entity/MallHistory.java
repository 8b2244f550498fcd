/*
 * Holds one history entry as five independent fields: title, an int state with separate
 * description text, a time string and a reqIntegral string, each read and written through plain
 * getters and setters that do no checking.
 */
package com.brimelin.qhw.net.entity;

public class MallHistory {

    private String title;
    /**
     * state and stateDesc are set separately, so nothing keeps the text in step with the number;
     * an unset state reads as 0.
     */
    private int state;
    private String stateDesc;
    private String time;
    /**
     * reqIntegral is a String here, while MallIndex.GoodsBean keeps a field of the same name as an
     * int, so copying between them needs a conversion.
     */
    private String reqIntegral;

    public String getReqIntegral() {
        return reqIntegral;
    }

    public int getState() {
        return state;
    }

    public String getStateDesc() {
        return stateDesc;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public void setReqIntegral(String reqIntegral) {
        this.reqIntegral = reqIntegral;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStateDesc(String stateDesc) {
        this.stateDesc = stateDesc;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
