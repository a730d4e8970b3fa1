package com.zaltatro.android.dclib.net;

/**
 * Thrown when a request is made with no network connection.
 */
public class NoNetException extends Exception {

    public NoNetException(String msg) {
        super(msg);
    }
}
