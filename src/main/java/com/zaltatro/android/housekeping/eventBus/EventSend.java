/*
 * Stores a type string at construction with no getter, so subscribers can act only on the event's
 * class.
 */
package com.zaltatro.android.housekeping.eventBus;

public class EventSend {
    private String type;

    public EventSend(String type) {
        this.type = type;
    }
}
