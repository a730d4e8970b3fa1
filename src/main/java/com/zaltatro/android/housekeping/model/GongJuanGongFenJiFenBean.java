/*
 * Holds four string values for one entry, orderTittle, time, fenCount and type, each null until
 * set and none parsed or checked.
 */
package com.zaltatro.android.housekeping.model;

public class GongJuanGongFenJiFenBean {

  private String orderTittle;
  private String time;
  private String fenCount;
  private String type;

  public String getOrderTittle() {
    return orderTittle;
  }

  public void setOrderTittle(String orderTittle) {
    this.orderTittle = orderTittle;
  }

  public String getTime() {
    return time;
  }

  public void setTime(String time) {
    this.time = time;
  }

  public String getFenCount() {
    return fenCount;
  }

  public void setFenCount(String fenCount) {
    this.fenCount = fenCount;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }
}
