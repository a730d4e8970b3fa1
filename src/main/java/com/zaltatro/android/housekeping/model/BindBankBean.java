/*
 * Details of a bound bank card: id, bank name, card type, bankNum and bankEndNum, all kept as
 * strings with no setters.
 */
package com.zaltatro.android.housekeping.model;

public class BindBankBean {
    private String bankId;
    private String bankName;
    private String bankCardType;
    private String bankNum;
    private String bankEndNum;

    public String getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankCardType() {
        return bankCardType;
    }

    public String getBankNum() {
        return bankNum;
    }

    public String getBankEndNum() {
        return bankEndNum;
    }
}
