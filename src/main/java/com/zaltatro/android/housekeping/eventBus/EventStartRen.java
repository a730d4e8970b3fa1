/*
 * Keeps a type string given at construction; with no getter, receivers react only to the event's
 * class.
 */
package com.zaltatro.android.housekeping.eventBus;

public class EventStartRen {
    private String type;

    public EventStartRen(String type) {
        this.type = type;
    }
}
