/*
 * All reads and writes go through one static preferences file named "sp", opened by init. Every
 * other method dereferences sp, so init must run first. put sorts a value by its boxed type;
 * getObj and putObj add a Gson JSON layer over the string slot.
 */
package com.zaltatro.android.dclib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * SharedPreferences helper; init once with the application context. A missing string is "",
 * objects are stored as JSON.
 */
public class SP {
    private static SharedPreferences sp;
    private static final Gson gson = new Gson();

    public static void init(Context context) {
        sp = context.getSharedPreferences("sp", Context.MODE_PRIVATE);
    }

    /**
     * Boolean, Integer, Long and Float are stored natively. Anything else goes to the string
     * branch: put(k, 2.5d) stores "2.5", readable only through getString.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A null value becomes putString(key, null), which SharedPreferences treats as
            // removing the key.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        // apply updates the in-memory map at once and writes to disk in the background.
        editor.apply();
    }

    public static String getString(String key) {
        return sp.getString(key, "");
    }

    public static boolean getboolean(String key) {
        // An absent key reads false, and getInt reads 0 for one.
        return sp.getBoolean(key, false);
    }

    public static int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public static void putObj(String key, Object obj) {
        // The object is serialised to a JSON string first, so it always lands in the string branch
        // of put.
        put(key, gson.toJson(obj));
    }

    /**
     * Gives null when nothing, or no JSON of that class, is stored under the key.
     */
    public static Object getObj(String key, Class<?> cls) {
        try {
            return gson.fromJson(getString(key), cls);
        } catch (Exception e) {
            return null;
        }
    }
}
