/*
 * Exposes only a getter for type; nothing shown sets it, so a new instance reports 0.
 */
package com.zaltatro.android.housekeping.eventBus;

public class CancelOrderEvent {
    private int type;

    public int getType() {
        return type;
    }
}
