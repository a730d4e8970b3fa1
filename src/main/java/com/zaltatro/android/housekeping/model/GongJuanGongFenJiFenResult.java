/*
 * Pairs a page of GongJuanGongFenJiFenBean entries with the paging counters pageCurrent and
 * pageNumber plus user and info. The int fields are 0 when never set, while list and info stay
 * null, so callers should check list before iterating over it.
 */
package com.zaltatro.android.housekeping.model;

import java.util.List;

public class GongJuanGongFenJiFenResult {

  private int pageCurrent;
  private int pageNumber;
  private int user;
  private String info;
  private List<GongJuanGongFenJiFenBean> list;

  public int getPageCurrent() {
    return pageCurrent;
  }

  public void setPageCurrent(int pageCurrent) {
    this.pageCurrent = pageCurrent;
  }


  public int getPageNumber() {
    return pageNumber;
  }

  public void setPageNumber(int pageNumber) {
    this.pageNumber = pageNumber;
  }

  public int getUser() {
    return user;
  }

  public void setUser(int user) {
    this.user = user;
  }

  public String getInfo() {
    return info;
  }

  public void setInfo(String info) {
    this.info = info;
  }

  public List<GongJuanGongFenJiFenBean> getList() {
    return list;
  }

  public void setList(List<GongJuanGongFenJiFenBean> list) {
    this.list = list;
  }

}
