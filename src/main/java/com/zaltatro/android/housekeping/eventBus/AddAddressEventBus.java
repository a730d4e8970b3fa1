/*
 * Holds a contact's name and phone plus an address's id and text, each as a string behind a getter
 * and setter pair. A field that is never set reads null.
 */
package com.zaltatro.android.housekeping.eventBus;

public class AddAddressEventBus {
    private String name;
    private String phone;
    private String addressId;
    private String addressName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }
}
