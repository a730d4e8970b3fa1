/*
 * Carries two lists of CountryBean, allCity and hotCity, through package-private fields and plain
 * accessors; either list is null unless set.
 */
package com.zaltatro.android.housekeping.model;

import java.util.List;

public class CityResult {

    List<CountryBean> allCity;
    List<CountryBean> hotCity;

    public List<CountryBean> getAllCity() {
        return allCity;
    }

    public void setAllCity(List<CountryBean> allCity) {
        this.allCity = allCity;
    }

    public List<CountryBean> getHotCity() {
        return hotCity;
    }

    public void setHotCity(List<CountryBean> hotCity) {
        this.hotCity = hotCity;
    }
}
