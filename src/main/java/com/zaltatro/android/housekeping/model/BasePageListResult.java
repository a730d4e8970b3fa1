/*
 * One page of CountryBean rows, with the page number this reply holds and the total page count,
 * all readable only through getters.
 */
package com.zaltatro.android.housekeping.model;

import java.util.List;

public class BasePageListResult {
    private List<CountryBean> list;
    private int pageCurrent;
    private int pageNumber;

    public List<CountryBean> getList() {
        return list;
    }

    public int getPageCurrent() {
        return pageCurrent;
    }

    public int getPageNumber() {
        return pageNumber;
    }
}
