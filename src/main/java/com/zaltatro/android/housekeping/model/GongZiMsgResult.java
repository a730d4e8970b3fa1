/*
 * Carries a list of CountryBean under datas and a single string, shifa; both are null until set
 * and nothing is worked out from them.
 */
package com.zaltatro.android.housekeping.model;

import java.util.List;

public class GongZiMsgResult {

    private List<CountryBean> datas;
    private String shifa;


    public List<CountryBean> getDatas() {
        return datas;
    }

    public void setDatas(List<CountryBean> datas) {
        this.datas = datas;
    }

    public String getShifa() {
        return shifa;
    }

    public void setShifa(String shifa) {
        this.shifa = shifa;
    }


}
