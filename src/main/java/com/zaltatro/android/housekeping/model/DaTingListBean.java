/*
 * Holds one order entry and can be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor handle the ten fields in one fixed order, and CREATOR
 * is how Android rebuilds instances. The two sequences must always match: adding, removing or
 * reordering a field in one but not the other makes every later read get the wrong value or type.
 * String fields may be null both ways, because Parcel's writeString and readString carry null.
 */
package com.zaltatro.android.housekeping.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DaTingListBean implements Parcelable {

    private String orderId;
    private String orderTitle;
    private String orderDetails;
    private String orderAddTime;
    private int color;
    private double dis;
    private String typeMeiName;
    private String cityName;
    private String orderYuYinHowLong;
    private String ifBaoxian;

    /**
     * Protected, so code outside the package and subclasses rebuilds instances from a parcel only
     * through CREATOR.
     */
    protected DaTingListBean(Parcel in) {
        orderId = in.readString();
        orderTitle = in.readString();
        orderDetails = in.readString();
        orderAddTime = in.readString();
        // color and dis use readInt and readDouble to match writeInt and writeDouble below;
        // reading a String here would shift every field after it.
        color = in.readInt();
        dis = in.readDouble();
        typeMeiName = in.readString();
        cityName = in.readString();
        orderYuYinHowLong = in.readString();
        ifBaoxian = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(orderTitle);
        dest.writeString(orderDetails);
        dest.writeString(orderAddTime);
        // Position counts: for example, ifBaoxian is the tenth value written and must stay the
        // tenth value read.
        dest.writeInt(color);
        dest.writeDouble(dis);
        dest.writeString(typeMeiName);
        dest.writeString(cityName);
        dest.writeString(orderYuYinHowLong);
        dest.writeString(ifBaoxian);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DaTingListBean> CREATOR = new Creator<DaTingListBean>() {
        @Override
        public DaTingListBean createFromParcel(Parcel in) {
            return new DaTingListBean(in);
        }

        @Override
        public DaTingListBean[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, which Parcel fills in when
            // it reads an array of this type.
            return new DaTingListBean[size];
        }
    };

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public String getOrderDetails() {
        return orderDetails;
    }

    public void setOrderDetails(String orderDetails) {
        this.orderDetails = orderDetails;
    }

    public String getOrderAddTime() {
        return orderAddTime;
    }

    public void setOrderAddTime(String orderAddTime) {
        this.orderAddTime = orderAddTime;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public double getDis() {
        return dis;
    }

    public void setDis(double dis) {
        this.dis = dis;
    }

    public String getTypeMeiName() {
        return typeMeiName;
    }

    public void setTypeMeiName(String typeMeiName) {
        this.typeMeiName = typeMeiName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getOrderYuYinHowLong() {
        return orderYuYinHowLong;
    }

    public void setOrderYuYinHowLong(String orderYuYinHowLong) {
        this.orderYuYinHowLong = orderYuYinHowLong;
    }

    public String getIfBaoxian() {
        return ifBaoxian;
    }

    public void setIfBaoxian(String ifBaoxian) {
        this.ifBaoxian = ifBaoxian;
    }
}
