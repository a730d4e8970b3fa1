/*
 * Carries a count, menu and banner lists, and two monthly order totals. count is a String, while
 * the two totals are primitive ints that read as 0 when never set, so a real 0 cannot be told
 * apart from a missing value.
 */
package com.zaltatro.android.housekeping.model;

import java.util.List;

public class DaTingDataResult {

    private String count;
    private List<DaTingMenuBean> menu;
    private List<BannerBean> banner;
    private int alljieOrderMonth;
    private int allfaOrderMonth;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<DaTingMenuBean> getMenu() {
        return menu;
    }

    public void setMenu(List<DaTingMenuBean> menu) {
        this.menu = menu;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public int getAlljieOrderMonth() {
        return alljieOrderMonth;
    }

    public void setAlljieOrderMonth(int alljieOrderMonth) {
        this.alljieOrderMonth = alljieOrderMonth;
    }

    public int getAllfaOrderMonth() {
        return allfaOrderMonth;
    }

    public void setAllfaOrderMonth(int allfaOrderMonth) {
        this.allfaOrderMonth = allfaOrderMonth;
    }

}
