/*
 * Holds one saved address (id, contact name and phone, addressCounties, address and the ifmoren
 * int) that can be passed between Android components as a Parcel.
 */
package com.zaltatro.android.housekeping.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressMsgBean implements Parcelable {

    private String addressId;
    private String name;
    private String phone;
    private String addressCounties;
    private String address;
    private int ifmoren;

    /**
     * Fields are read in the exact order writeToParcel writes them. Adding or reordering a field
     * means changing both methods, or values shift into the wrong fields.
     */
    protected AddressMsgBean(Parcel in) {
        addressId = in.readString();
        name = in.readString();
        phone = in.readString();
        addressCounties = in.readString();
        address = in.readString();
        ifmoren = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addressId);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(addressCounties);
        dest.writeString(address);
        dest.writeInt(ifmoren);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances and arrays from a Parcel through this field, which must be
     * public, static and named CREATOR.
     */
    public static final Creator<AddressMsgBean> CREATOR = new Creator<AddressMsgBean>() {
        @Override
        public AddressMsgBean createFromParcel(Parcel in) {
            return new AddressMsgBean(in);
        }

        @Override
        public AddressMsgBean[] newArray(int size) {
            return new AddressMsgBean[size];
        }
    };

    public String getAddressId() {
        return addressId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddressCounties() {
        return addressCounties;
    }

    public String getAddress() {
        return address;
    }

    public int getIfmoren() {
        return ifmoren;
    }

    /**
     * ifmoren is the only field with a setter, so it is the only value that can change after an
     * instance exists.
     */
    public void setIfmoren(int ifmoren) {
        this.ifmoren = ifmoren;
    }
}
