/*
 * Pairs a country id with its name as strings with plain accessors. An unset field reads null.
 */
package com.zaltatro.android.housekeping.eventBus;

public class ChooseCountryEventBus {
    private String countryId;
    private String countryName;

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }
}
