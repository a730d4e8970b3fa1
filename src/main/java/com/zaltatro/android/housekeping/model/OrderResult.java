/*
 * Plain holder for one order's details: type and title, orderYuYin and its length, prices, images,
 * address, user contact, times, city and the baoxian fields. It has only accessors and computes
 * nothing. Under name-based JSON binding such as Gson's, each field name is also its key, because
 * no field is annotated, so renaming a field changes what is read.
 */
package com.zaltatro.android.housekeping.model;

import java.util.List;

public class OrderResult {

    private String typeName;
    private String orderYuYin;
    /**
     * mul is a primitive double, so it reads 0.0 when absent, while the amount fields below are
     * boxed and read null.
     */
    private double mul;
    private String orderTitle;
    /**
     * allPrice is kept as text, unlike the Double amounts, so any arithmetic with it needs a parse
     * first; for example, Double.parseDouble("88.00") gives 88.0, and a null input throws.
     */
    private String allPrice;
    /**
     * The image list keeps the order it was given in. It is null rather than empty when never set,
     * so callers must check before iterating.
     */
    private List<String> orderImgUrl;
    private String orderDetails;
    private String address;
    private String userPhone;
    private String userName;
    /**
     * Both times are plain strings with no parsing or format check here. Comparing them compares
     * text, not instants.
     */
    private String orderAddTime;
    private String orderTime;
    /**
     * Kept as a String, not a number, even though it pairs with orderYuYin.
     */
    private String orderYuYinHowLong;
    private String userJifenInfo;

    private String cityName;

    /**
     * These amounts are boxed Double, so each is null when the source omits it. Auto-unboxing a
     * null, as in double d = getYufujin(), throws NullPointerException, so test for null first.
     */
    private Double orderYdPrice;    //订单原定价格
    private Double orderTsPirce;
    private Double yufujin;    //预付金
    private Double baoxianMoney;     //保险费
    private Double dikouMoney;      //抵扣额
    private String baoxianName;

    /**
     * The field name starts with a capital I, so under name-based binding its key is "Ifbaoxian",
     * while the accessors are getIfbaoxian and setIfbaoxian.
     */
    private String Ifbaoxian;
    /**
     * dis is stored as a string exactly as supplied.
     */
    private String dis;
    private String baoxianInfo;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getOrderYuYin() {
        return orderYuYin;
    }

    public void setOrderYuYin(String orderYuYin) {
        this.orderYuYin = orderYuYin;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public String getAllPrice() {
        return allPrice;
    }

    public void setAllPrice(String allPrice) {
        this.allPrice = allPrice;
    }

    public String getOrderDetails() {
        return orderDetails;
    }

    public void setOrderDetails(String orderDetails) {
        this.orderDetails = orderDetails;
    }

    public String getOrderYuYinHowLong() {
        return orderYuYinHowLong;
    }

    public void setOrderYuYinHowLong(String orderYuYinHowLong) {
        this.orderYuYinHowLong = orderYuYinHowLong;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUserJifenInfo() {
        return userJifenInfo;
    }

    public void setUserJifenInfo(String userJifenInfo) {
        this.userJifenInfo = userJifenInfo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Double getOrderYdPrice() {
        return orderYdPrice;
    }

    public void setOrderYdPrice(Double orderYdPrice) {
        this.orderYdPrice = orderYdPrice;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public double getMul() {
        return mul;
    }

    public void setMul(double mul) {
        this.mul = mul;
    }

    public Double getOrderTsPirce() {
        return orderTsPirce;
    }

    public void setOrderTsPirce(Double orderTsPirce) {
        this.orderTsPirce = orderTsPirce;
    }

    public List<String> getOrderImgUrl() {
        return orderImgUrl;
    }

    public void setOrderImgUrl(List<String> orderImgUrl) {
        this.orderImgUrl = orderImgUrl;
    }

    public String getOrderAddTime() {
        return orderAddTime;
    }

    public void setOrderAddTime(String orderAddTime) {
        this.orderAddTime = orderAddTime;
    }

    public String getDis() {
        return dis;
    }

    public void setDis(String dis) {
        this.dis = dis;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getIfbaoxian() {
        return Ifbaoxian;
    }

    public void setIfbaoxian(String ifbaoxian) {
        // The assignment needs no this. because the parameter name differs from the field only by
        // the case of its first letter.
        Ifbaoxian = ifbaoxian;
    }

    public Double getYufujin() {
        return yufujin;
    }

    public void setYufujin(Double yufujin) {
        this.yufujin = yufujin;
    }

    public String getBaoxianInfo() {
        return baoxianInfo;
    }

    public void setBaoxianInfo(String baoxianInfo) {
        this.baoxianInfo = baoxianInfo;
    }

    public String getBaoxianName() {
        return baoxianName;
    }

    public void setBaoxianName(String baoxianName) {
        this.baoxianName = baoxianName;
    }

    public Double getBaoxianMoney() {
        return baoxianMoney;
    }

    public void setBaoxianMoney(Double baoxianMoney) {
        this.baoxianMoney = baoxianMoney;
    }

    public Double getDikouMoney() {
        return dikouMoney;
    }

    public void setDikouMoney(Double dikouMoney) {
        this.dikouMoney = dikouMoney;
    }
}
