/*
 * Replacement of OkGo 2.x's request parameters (not served by any registry): text parameters
 * and files, each name with one or more values, in the order added.
 */
package com.lzy.okgo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpParams {
    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    public void put(Map<String, String> params, boolean replace) {
        if (params == null) return;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            List<String> values = urlParamsMap.get(entry.getKey());
            if (values == null || replace) {
                values = new ArrayList<>();
                urlParamsMap.put(entry.getKey(), values);
            }
            values.add(entry.getValue());
        }
    }

    public void put(HttpParams params) {
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            urlParamsMap.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        for (Map.Entry<String, List<File>> entry : params.fileParamsMap.entrySet()) {
            putFileParams(entry.getKey(), entry.getValue());
        }
    }

    public void putFileParams(String key, List<File> files) {
        List<File> values = fileParamsMap.get(key);
        if (values == null) {
            values = new ArrayList<>();
            fileParamsMap.put(key, values);
        }
        values.addAll(files);
    }

    @Override
    public String toString() {
        return "params " + urlParamsMap + " files " + fileParamsMap;
    }
}
