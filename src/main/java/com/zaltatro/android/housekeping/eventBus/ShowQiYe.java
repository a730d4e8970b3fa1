/*
 * Holds one company information record together with a list of tableName and tableId pairs. Access
 * goes through plain getters and setters with no checks, copying or defaults. Both top-level
 * fields stay null until their setters run, so callers must handle a missing record or list.
 */
package com.zaltatro.android.housekeping.eventBus;

import java.util.List;

public class ShowQiYe {

    /**
     * A single nested record. It stays null until setCompanyInfo is called.
     */
    private CompanyInfoBean companyInfo;

    /**
     * setBaoxian stores the caller's own list, and getBaoxian hands back that same list, so a
     * change made through either side shows in both.
     */
    private List<BaoxianBean> baoxian;

    public CompanyInfoBean getCompanyInfo() {
        return companyInfo;
    }

    public void setCompanyInfo(CompanyInfoBean companyInfo) {
        this.companyInfo = companyInfo;
    }

    public List<BaoxianBean> getBaoxian() {
        return baoxian;
    }

    public void setBaoxian(List<BaoxianBean> baoxian) {
        this.baoxian = baoxian;
    }

    /**
     * A flat set of string fields for one company. Every field starts null and changes only
     * through its own setter. The phone, number and picture values are kept as strings, so nothing
     * is parsed or validated here.
     */
    public static class CompanyInfoBean {
        private String companyName;
        private String companyAddress;
        private String companyCardNo;
        /**
         * Each picture field is stored exactly as given, and nothing checks its format or ties the
         * two card picture fields together.
         */
        private String companyCardPicOn;
        private String userId;
        private String companyFaren;
        private String userPhone;
        private String companyEmail;
        private String companyTel;
        private String companyZhizhaoNo;
        private String companyZhizhao;
        private String companyCardPicOff;

        /**
         * The accessors below are listed in a different order than the fields, but each one reads
         * or writes only the field with the same name.
         */
        public String getCompanyZhizhao() {
            return companyZhizhao;
        }

        public void setCompanyZhizhao(String companyZhizhao) {
            this.companyZhizhao = companyZhizhao;
        }


        public String getCompanyEmail() {
            return companyEmail;
        }

        public void setCompanyEmail(String companyEmail) {
            this.companyEmail = companyEmail;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getCompanyAddress() {
            return companyAddress;
        }

        public void setCompanyAddress(String companyAddress) {
            this.companyAddress = companyAddress;
        }

        public String getCompanyFaren() {
            return companyFaren;
        }

        public void setCompanyFaren(String companyFaren) {
            this.companyFaren = companyFaren;
        }

        public String getCompanyTel() {
            return companyTel;
        }

        public void setCompanyTel(String companyTel) {
            this.companyTel = companyTel;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getCompanyCardNo() {
            return companyCardNo;
        }

        public void setCompanyCardNo(String companyCardNo) {
            this.companyCardNo = companyCardNo;
        }

        public String getCompanyCardPicOn() {
            return companyCardPicOn;
        }

        public void setCompanyCardPicOn(String companyCardPicOn) {
            this.companyCardPicOn = companyCardPicOn;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getCompanyZhizhaoNo() {
            return companyZhizhaoNo;
        }

        public void setCompanyZhizhaoNo(String companyZhizhaoNo) {
            this.companyZhizhaoNo = companyZhizhaoNo;
        }

        public String getCompanyCardPicOff() {
            return companyCardPicOff;
        }

        public void setCompanyCardPicOff(String companyCardPicOff) {
            this.companyCardPicOff = companyCardPicOff;
        }
    }

    /**
     * A name and id pair with no rule linking the two values. Instances of this class fill the
     * baoxian list.
     */
    public static class BaoxianBean {
        private String tableName;
        private String tableId;

        public String getTableName() {
            return tableName;
        }

        public void setTableName(String tableName) {
            this.tableName = tableName;
        }

        public String getTableId() {
            return tableId;
        }

        public void setTableId(String tableId) {
            this.tableId = tableId;
        }
    }
}
