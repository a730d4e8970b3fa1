/*
 * An int type with the aliAccount, wxAccount and shouQuanStr strings, all read-only.
 */
package com.zaltatro.android.housekeping.model;

public class TiXianTypeResult {
    private int type;
    private String aliAccount;
    private String wxAccount;
    private String shouQuanStr;

    public int getType() {
        return type;
    }

    public String getAliAccount() {
        return aliAccount;
    }

    public String getWxAccount() {
        return wxAccount;
    }

    public String getShouQuanStr() {
        return shouQuanStr;
    }
}
