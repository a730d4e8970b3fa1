package com.zaltatro.android.housekeping.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.housekeping.App;
import com.zaltatro.android.housekeping.activity.LoginActivity;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.eventBus.EditLoginEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles the server's state 301, sent when the login token is no longer valid (the account was
 * signed in elsewhere): the stored login is dropped, the given screens and MainActivity are
 * closed and the login screen is opened. Other codes are left alone; HttpCallBack has already
 * shown their message.
 */
public class AnotherLoginUtils {
    private static final int LOGIN_INVALID = 301;

    public static void anotherLogin(List<BaseActivity> activities, Activity activity, int code, String msg) {
        if (code != LOGIN_INVALID) {
            return;
        }
        // LoginActivity signs in again by itself while isLogin is true.
        SP.put("isLogin", false);
        EventBus.getDefault().post(new EditLoginEvent());
        if (activities != null) {
            for (BaseActivity baseActivity : activities) {
                baseActivity.finish();
            }
        }
        Context context = activity != null ? activity : App.context;
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (activity != null) {
            activity.finish();
        }
    }
}
