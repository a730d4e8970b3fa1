/*
 * Wraps a list of UserInfo entries in its list field.
 */
package com.zaltatro.android.housekeping.model;

import java.util.List;

public class NearbyResult {
    private List<UserInfo> list;

    public List<UserInfo> getList() {
        return list;
    }
}
