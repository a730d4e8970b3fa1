/*
 * Carries one order-status record: content, a picture, times, an int status code, the jd and wd
 * strings, a money string and a list of GongRenInfoBean entries. Gson binds the fields by name,
 * except the worker list, which accepts two keys.
 */
package com.zaltatro.android.housekeping.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderStateInfoBean {

    private String content;
    private String orderPic;
    private String time;
    private String tittle;
    /**
     * orderStatus is an int, so a missing value reads 0 and cannot be told apart from a status
     * sent as 0.
     */
    private int orderStatus;
    /**
     * jd and wd are kept as raw strings, so any numeric use needs the caller to parse them.
     */
    private String jd;
    private String wd;
    private String alltime;
    /**
     * alltime and orderMoney are strings, passed through without parsing.
     */
    private String orderMoney;

    /**
     * Gson fills this list from "findOrderWorker" or "list", using the last one processed if both
     * appear. Serializing writes "findOrderWorker". The list stays null when neither key is
     * present.
     */
    @SerializedName(value = "findOrderWorker", alternate = {"list"})
    private List<GongRenInfoBean> findOrderWorker;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOrderPic() {
        return orderPic;
    }

    public void setOrderPic(String orderPic) {
        this.orderPic = orderPic;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getJd() {
        return jd;
    }

    public void setJd(String jd) {
        this.jd = jd;
    }

    public String getWd() {
        return wd;
    }

    public void setWd(String wd) {
        this.wd = wd;
    }

    public List<GongRenInfoBean> getFindOrderWorker() {
        return findOrderWorker;
    }

    public void setFindOrderWorker(List<GongRenInfoBean> findOrderWorker) {
        this.findOrderWorker = findOrderWorker;
    }

    public String getAlltime() {
        return alltime;
    }

    public void setAlltime(String alltime) {
        this.alltime = alltime;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }
}
