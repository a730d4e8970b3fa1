package com.zaltatro.android.dclib.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast helper; init once with the application context.
 */
public class T {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void show(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
