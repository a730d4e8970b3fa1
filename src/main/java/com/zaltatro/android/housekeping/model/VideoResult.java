/*
 * A plain holder that pairs a name String with an int userVideoLook value. Unset fields read as
 * null and 0.
 */
package com.zaltatro.android.housekeping.model;

public class VideoResult{
    private String name;
    private int userVideoLook;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUserVideoLook() {
        return userVideoLook;
    }

    public void setUserVideoLook(int userVideoLook) {
        this.userVideoLook = userVideoLook;
    }
}
