/*
 * Holds a bank's id, name, type and bankEndNum, all strings set and read through matching
 * accessors. Any field left unset reads null.
 */
package com.zaltatro.android.housekeping.eventBus;

public class ChooseBankEvent {
    private String bankId;
    private String bankName;
    private String bankType;
    private String bankEndNum;

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public String getBankEndNum() {
        return bankEndNum;
    }

    public void setBankEndNum(String bankEndNum) {
        this.bankEndNum = bankEndNum;
    }
}
