/*
 * One page of MessageBean rows, with the page this reply holds and the total number of pages.
 */
package com.zaltatro.android.housekeping.model;

import java.util.List;

public class MessageResult {
    private List<MessageBean> list;
    private int pageCurrent;
    private int pageNumber;

    public List<MessageBean> getList() {
        return list;
    }

    public int getPageCurrent() {
        return pageCurrent;
    }

    public int getPageNumber() {
        return pageNumber;
    }
}
