/*
 * Combines string totals (count, peopleMoney, companyMoney) with the embedded QiYeMsgBean and
 * PersonalRenZhengMsgBean records, a list of CountryBean entries under baoxian, and the
 * SheBaoListBean rows. It only stores them and computes nothing.
 */
package com.zaltatro.android.housekeping.model;

import java.util.List;

public class SheBaoResult {

    /**
     * The totals are stored as given. Nothing here checks that peopleMoney or companyMoney match
     * the sums of the rows in list, or that count matches its size.
     */
    private String count;
    private String peopleMoney;
    private String companyMoney;
    /**
     * companyInfo and peopleInfo are each null when absent, so callers must check before reading
     * their fields.
     */
    private QiYeMsgBean companyInfo;
    private PersonalRenZhengMsgBean peopleInfo;
    /**
     * baoxian and list are null rather than empty when not supplied.
     */
    private List<CountryBean> baoxian;
    private List<SheBaoListBean> list;

    public PersonalRenZhengMsgBean getPeopleInfo() {
        return peopleInfo;
    }

    public void setPeopleInfo(PersonalRenZhengMsgBean peopleInfo) {
        this.peopleInfo = peopleInfo;
    }

    public QiYeMsgBean getCompanyInfo() {
        return companyInfo;
    }

    public void setCompanyInfo(QiYeMsgBean companyInfo) {
        this.companyInfo = companyInfo;
    }

    public List<CountryBean> getBaoxian() {
        return baoxian;
    }

    public void setBaoxian(List<CountryBean> baoxian) {
        this.baoxian = baoxian;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getPeopleMoney() {
        return peopleMoney;
    }

    public void setPeopleMoney(String peopleMoney) {
        this.peopleMoney = peopleMoney;
    }

    public String getCompanyMoney() {
        return companyMoney;
    }

    public void setCompanyMoney(String companyMoney) {
        this.companyMoney = companyMoney;
    }

    public List<SheBaoListBean> getList() {
        return list;
    }

    public void setList(List<SheBaoListBean> list) {
        this.list = list;
    }
}
