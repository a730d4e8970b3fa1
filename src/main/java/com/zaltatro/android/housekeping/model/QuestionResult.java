/*
 * Wraps one page of QuestionListBean entries with pageCurrent and pageNumber counters, both
 * reading 0 when absent.
 */
package com.zaltatro.android.housekeping.model;

import java.util.List;

public class QuestionResult {

    private int pageCurrent;
    private int pageNumber;
    /**
     * The list is null, not empty, when the source omits it, so callers need a null check before
     * iterating.
     */
    private List<QuestionListBean> list;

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

    public List<QuestionListBean> getList() {
        return list;
    }

    public void setList(List<QuestionListBean> list) {
        this.list = list;
    }

}
