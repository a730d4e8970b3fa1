package com.zaltatro.android.dclib.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson parsing into a given type, e.g. a TypeToken's type.
 */
public class JsonParser {
    private static final Gson gson = new Gson();

    public static Object fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
