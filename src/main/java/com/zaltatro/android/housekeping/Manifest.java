/*
 * Holds the app's custom permission name for push messages as a constant.
 */
package com.zaltatro.android.housekeping;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.zaltatro.android.housekeping.permission.JPUSH_MESSAGE";
    }
}
