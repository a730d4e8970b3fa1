/*
 * Combines banners, a list of CountryBean types and one page of FaXianListBean rows with the page
 * held and the total page count. Only the FaXianListBean list is covered by those two page
 * numbers.
 */
package com.zaltatro.android.housekeping.model;

import com.zaltatro.android.housekeping.activity.FaXianListBean;

import java.util.List;

public class FaXianResult {
    private List<BannerBean> banner;
    private List<CountryBean> typeList;
    private List<FaXianListBean> list;
    private int pageCurrent;
    private int pageNumber;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<CountryBean> getTypeList() {
        return typeList;
    }

    public List<FaXianListBean> getList() {
        return list;
    }

    public int getPageCurrent() {
        return pageCurrent;
    }

    public int getPageNumber() {
        return pageNumber;
    }
}
