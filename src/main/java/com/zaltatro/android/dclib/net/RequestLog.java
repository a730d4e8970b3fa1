/*
 * Keeps the three values given at construction and exposes them only through toString.
 */
package com.zaltatro.android.dclib.net;

import java.util.Map;

/**
 * One request's address, method and parameters, for the log.
 */
public class RequestLog {
    private String url;
    private String method;
    private Map<String, String> params;

    public RequestLog(String url, String method, Map<String, String> params) {
        this.url = url;
        this.method = method;
        this.params = params;
    }

    @Override
    public String toString() {
        // Prints one labelled line per value; the params map prints in Map.toString form, such as
        // {a=1}.
        return "请求地址:" + url + "\n请求方式:" + method + "\n请求参数:" + params;
    }
}
