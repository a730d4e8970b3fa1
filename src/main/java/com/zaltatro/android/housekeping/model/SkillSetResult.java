/*
 * Wraps a list of BigTypeBean entries, null when never set.
 */
package com.zaltatro.android.housekeping.model;

import java.util.List;

public class SkillSetResult {

    private List<BigTypeBean> list;

    public List<BigTypeBean> getList() {
        return list;
    }

    public void setList(List<BigTypeBean> list) {
        this.list = list;
    }
}
