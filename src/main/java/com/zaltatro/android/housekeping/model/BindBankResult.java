/*
 * Wraps a single list of BindBankBean items, which is null until set.
 */
package com.zaltatro.android.housekeping.model;

import java.util.List;

public class BindBankResult {

    private List<BindBankBean> list;

    public List<BindBankBean> getList() {
        return list;
    }

    public void setList(List<BindBankBean> list) {
        this.list = list;
    }
}
