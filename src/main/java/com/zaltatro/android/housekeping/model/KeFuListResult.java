/*
 * A list of CountryBean rows together with a single zxNewInfo string.
 */
package com.zaltatro.android.housekeping.model;

import java.util.List;

public class KeFuListResult {
    private List<CountryBean> list;
    private String zxNewInfo;

    public List<CountryBean> getList() {
        return list;
    }

    public String getZxNewInfo() {
        return zxNewInfo;
    }
}
