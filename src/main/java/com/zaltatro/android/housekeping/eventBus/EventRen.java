package com.zaltatro.android.housekeping.eventBus;

/**
 * Posted sticky before DialogActivity opens; type picks the first guide image.
 */
public class EventRen {
    private String type;

    public EventRen(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
