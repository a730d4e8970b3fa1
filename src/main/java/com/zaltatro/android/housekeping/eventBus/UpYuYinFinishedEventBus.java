/*
 * Carries an address string and a timeLong string, both plain accessor pairs that read null until
 * set.
 */
package com.zaltatro.android.housekeping.eventBus;

public class UpYuYinFinishedEventBus {
    private String url;
    private String timeLong;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTimeLong() {
        return timeLong;
    }

    public void setTimeLong(String timeLong) {
        this.timeLong = timeLong;
    }
}
