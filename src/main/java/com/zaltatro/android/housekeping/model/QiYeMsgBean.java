/*
 * Plain holder for one record of company details: address, contact email and phone, name, faren,
 * card and zhizhao numbers and pictures, and the owning user's id and phone. SheBaoResult embeds
 * it as companyInfo, and it has only getters and setters.
 */
package com.zaltatro.android.housekeping.model;

public class QiYeMsgBean {

    /**
     * Every field is a String, so null means absent. Nothing here trims, validates or checks the
     * format of any value.
     */
    private String companyAddress;
    /**
     * Without annotations, the field names are the keys under name-based binding, so renaming one
     * stops it from being filled.
     */
    private String companyCardNo;
    /**
     * The On and Off picture fields are separate strings. Setting one leaves the other untouched.
     */
    private String companyCardPicOn;
    private String companyEmail;
    private String companyCardPicOff;
    private String companyTel;
    /**
     * userId and userPhone also appear in PersonalRenZhengMsgBean, but the two classes share no
     * code, so each copy is set independently.
     */
    private String userId;
    private String companyFaren;
    /**
     * companyZhizhao and companyZhizhaoNo are distinct fields, and nothing links or checks one
     * against the other.
     */
    private String companyZhizhao;
    private String companyName;
    private String userPhone;
    private String companyZhizhaoNo;

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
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

    public String getCompanyEmail() {
        return companyEmail;
    }

    public void setCompanyEmail(String companyEmail) {
        this.companyEmail = companyEmail;
    }

    public String getCompanyCardPicOff() {
        return companyCardPicOff;
    }

    public void setCompanyCardPicOff(String companyCardPicOff) {
        this.companyCardPicOff = companyCardPicOff;
    }

    public String getCompanyTel() {
        return companyTel;
    }

    public void setCompanyTel(String companyTel) {
        this.companyTel = companyTel;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getCompanyFaren() {
        return companyFaren;
    }

    public void setCompanyFaren(String companyFaren) {
        this.companyFaren = companyFaren;
    }

    public String getCompanyZhizhao() {
        return companyZhizhao;
    }

    public void setCompanyZhizhao(String companyZhizhao) {
        this.companyZhizhao = companyZhizhao;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyZhizhaoNo() {
        return companyZhizhaoNo;
    }

    public void setCompanyZhizhaoNo(String companyZhizhaoNo) {
        this.companyZhizhaoNo = companyZhizhaoNo;
    }
}
