/*
 * Wraps a list of AddressMsgBean entries. The list is null rather than empty when never set.
 */
package com.zaltatro.android.housekeping.model;

import java.util.List;

public class ReceiveAddressResult {
    private List<AddressMsgBean> list;

    public List<AddressMsgBean> getList() {
        return list;
    }

    public void setList(List<AddressMsgBean> list) {
        this.list = list;
    }
}
