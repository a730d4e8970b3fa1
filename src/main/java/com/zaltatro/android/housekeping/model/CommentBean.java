/*
 * Holds one comment record as string fields plus a list of picture strings, with a getter and
 * setter for each field and no other logic. Every field is a String or a List and starts as null,
 * so display code has to handle any value that is absent.
 */
package com.zaltatro.android.housekeping.model;

import java.util.List;

public class CommentBean {
    private String orderPjContent;
    private String orderPjId;
    private String orderWorkerUserId;

    private String userHeadPic;
    private String userName;
    private String orderId;

    private String orderPjCreateTime;
    private String orderPjXnum;

    /**
     * yuyuetime and xingji do not follow the orderPj naming of the other fields. Renaming any
     * field changes the name a name-based mapper looks for, so the exact spelling matters.
     */
    private String yuyuetime;
    private String xingji;

    /**
     * The field and its accessors are spelled orederPjPic. Keep that spelling together with the
     * data's key, since a mapper matching by name would look for it.
     */
    private List<String> orederPjPic;

    public List<String> getOrederPjPic() {
        return orederPjPic;
    }

    public void setOrederPjPic(List<String> orederPjPic) {
        this.orederPjPic = orederPjPic;
    }

    public String getYuyuetime() {
        return yuyuetime;
    }

    public void setYuyuetime(String yuyuetime) {
        this.yuyuetime = yuyuetime;
    }

    public String getOrderPjContent() {
        return orderPjContent;
    }

    public void setOrderPjContent(String orderPjContent) {
        this.orderPjContent = orderPjContent;
    }

    public String getOrderPjId() {
        return orderPjId;
    }

    public void setOrderPjId(String orderPjId) {
        this.orderPjId = orderPjId;
    }

    public String getOrderWorkerUserId() {
        return orderWorkerUserId;
    }

    public void setOrderWorkerUserId(String orderWorkerUserId) {
        this.orderWorkerUserId = orderWorkerUserId;
    }

    public String getOrderPjCreateTime() {
        return orderPjCreateTime;
    }

    public void setOrderPjCreateTime(String orderPjCreateTime) {
        this.orderPjCreateTime = orderPjCreateTime;
    }

    public String getOrderPjXnum() {
        return orderPjXnum;
    }

    public void setOrderPjXnum(String orderPjXnum) {
        this.orderPjXnum = orderPjXnum;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getUserHeadPic() {
        return userHeadPic;
    }

    public void setUserHeadPic(String userHeadPic) {
        this.userHeadPic = userHeadPic;
    }

    public String getXingji() {
        return xingji;
    }

    public void setXingji(String xingji) {
        this.xingji = xingji;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
