package com.zaltatro.android.housekeping.eventBus;

/**
 * Reply of getUserMrAddress: type 1 when the user has a default address.
 */
public class GetAddressEvent {
    private int type;
    private UserAddress address;

    public int getType() {
        return type;
    }

    public UserAddress getAddress() {
        return address;
    }
}
