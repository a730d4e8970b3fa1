/*
 * Wraps one list of CountryBean rows under the countrys field.
 */
package com.zaltatro.android.housekeping.model;

import java.util.List;

public class CountryResult {
    private List<CountryBean> countrys;

    public List<CountryBean> getCountrys() {
        return countrys;
    }
}
