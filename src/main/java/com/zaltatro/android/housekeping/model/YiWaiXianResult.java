/*
 * Holds baoxianApplyType, a date split into year, month and day ints, the user's name, card number
 * and phone, and biaoxianName with biaoxianMoney.
 */
package com.zaltatro.android.housekeping.model;

public class YiWaiXianResult {
    private String baoxianApplyType;
    private int year;
    private int month;
    private int day;
    private String userName;
    private String cardNum;
    private String userPhone;
    private String biaoxianName;
    /**
     * The amount is a double, so sums of it can carry binary rounding error.
     */
    private double biaoxianMoney;

    public String getBaoxianApplyType() {
        return baoxianApplyType;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public String getUserName() {
        return userName;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getBiaoxianName() {
        return biaoxianName;
    }

    public double getBiaoxianMoney() {
        return biaoxianMoney;
    }
}
