/*
 * Holds three CountryBean lists, searchService, shaixuan and quyu, filled by Gson. Each list stays
 * null if its key is missing.
 */
package com.zaltatro.android.housekeping.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TakeOrderListConditionResult {

    //搜索条件（列表）   分类
    private List<CountryBean> searchService;
    //难度（列表）      筛选
    private List<CountryBean> shaixuan;
    //附近（列表）      附近
    @SerializedName(value = "quyu", alternate = {"fujin"})
    private List<CountryBean> quyu;

    public List<CountryBean> getSearchService() {
        return searchService;
    }

    public void setSearchService(List<CountryBean> searchService) {
        this.searchService = searchService;
    }

    public List<CountryBean> getShaixuan() {
        return shaixuan;
    }

    public void setShaixuan(List<CountryBean> shaixuan) {
        this.shaixuan = shaixuan;
    }

    public List<CountryBean> getQuyu() {
        return quyu;
    }

    public void setQuyu(List<CountryBean> quyu) {
        this.quyu = quyu;
    }
}
