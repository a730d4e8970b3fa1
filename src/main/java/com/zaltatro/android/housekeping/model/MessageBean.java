/*
 * One message row: type, unread count, code name, time, content and order id as strings, plus a
 * color int.
 */
package com.zaltatro.android.housekeping.model;

public class MessageBean {
    private String type;
    /**
     * The unread count is held as a string, so it must be parsed before any arithmetic.
     */
    private String noReadNum;
    private String msgCodeName;
    private String msgtime;
    private String msgConent;
    private String msgOrderId;
    private int color;

    public String getType() {
        return type;
    }

    public String getNoReadNum() {
        return noReadNum;
    }

    public String getMsgCodeName() {
        return msgCodeName;
    }

    public String getMsgtime() {
        return msgtime;
    }

    public String getMsgConent() {
        return msgConent;
    }

    public String getMsgOrderId() {
        return msgOrderId;
    }

    public int getColor() {
        return color;
    }
}
