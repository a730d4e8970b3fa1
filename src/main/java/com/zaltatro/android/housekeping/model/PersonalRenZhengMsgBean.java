/*
 * Plain data holder for one record of card details, review state and the owning user's id and
 * phone. It is read and written only through its getters and setters, and SheBaoResult embeds it
 * as peopleInfo.
 */
package com.zaltatro.android.housekeping.model;

public class PersonalRenZhengMsgBean {

    /**
     * No field carries a serialization annotation, so under name-based binding such as Gson's each
     * field name is also its key. Renaming a field changes what gets filled.
     */
    private String cardNum;
    private String carduserName;
    /**
     * cardGender, isSh and cardType are int codes. Each reads 0 when the source omits it, the same
     * as an explicit 0.
     */
    private int cardGender;
    private int isSh;
    private int cardType;
    /**
     * cardOff, cardOn, carduserBirthday and createtime are strings with no date parsing or format
     * check in this class.
     */
    private String cardOff;
    private String cardOn;
    private String cardCountry;
    private String userId;
    private String carduserBirthday;
    private String createtime;
    private String userPhone;
    /**
     * checkMsg is stored exactly as supplied, and null means none was sent.
     */
    private String checkMsg;

    public String getCarduserName() {
        return carduserName;
    }

    public void setCarduserName(String carduserName) {
        this.carduserName = carduserName;
    }

    public int getCardGender() {
        return cardGender;
    }

    public void setCardGender(int cardGender) {
        this.cardGender = cardGender;
    }

    public int getIsSh() {
        return isSh;
    }

    public void setIsSh(int isSh) {
        this.isSh = isSh;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getCardOff() {
        return cardOff;
    }

    public void setCardOff(String cardOff) {
        this.cardOff = cardOff;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCardOn() {
        return cardOn;
    }

    public void setCardOn(String cardOn) {
        this.cardOn = cardOn;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCardCountry() {
        return cardCountry;
    }

    public void setCardCountry(String cardCountry) {
        this.cardCountry = cardCountry;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getCheckMsg() {
        return checkMsg;
    }

    public void setCheckMsg(String checkMsg) {
        this.checkMsg = checkMsg;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getCarduserBirthday() {
        return carduserBirthday;
    }

    public void setCarduserBirthday(String carduserBirthday) {
        this.carduserBirthday = carduserBirthday;
    }
}
