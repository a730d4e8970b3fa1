package com.zaltatro.android.dclib.utils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Log helper with one tag for the whole app.
 */
public class L {
    private static final String TAG = "dclib";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * Logs a JSON text indented; text that is no JSON is logged as it is.
     */
    public static void json(String json) {
        try {
            String text = json.trim();
            e(text.startsWith("[") ? new JSONArray(text).toString(2) : new JSONObject(text).toString(2));
        } catch (JSONException ex) {
            e(json);
        }
    }
}
