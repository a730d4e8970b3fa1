/*
 * Has only getters and no constructor or setters. A new instance returns null from every field.
 */
package com.zaltatro.android.housekeping.eventBus;

public class UserAddress {
    private String addressId;
    private String name;
    private String phone;
    private String address;

    public String getAddressId() {
        return addressId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }
}
