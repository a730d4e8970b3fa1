package com.zaltatro.android.housekeping;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.android.housekeping.activity.GuideActivity;
import com.zaltatro.android.housekeping.activity.LoginActivity;
import com.zaltatro.android.housekeping.fragment.GuideFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app as a user would: from its launcher screen, through the screens it starts. */
public final class AppRun {

    /** The launcher screen, as the system starts it; the user grants what the app asks for. */
    public static GuideActivity launch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
        return Robolectric.buildActivity(GuideActivity.class).setup().get();
    }

    /** The screen the app started last, created and resumed; fails if it is another screen. */
    public static <T extends Activity> T next(Class<T> screen) throws Exception {
        TestServer.settle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        TestServer.settle();
        return activity;
    }

    /** The first text view under the root that shows exactly the text, or null. */
    public static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    public static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    /** Taps the text, or the nearest clickable view around it (a list row). */
    public static void tap(View root, String text) throws Exception {
        View view = find(root, text);
        assertNotNull("no " + text, view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        TestServer.settle();
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public static void click(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        TestServer.settle();
    }

    /** Scrolls the list up and down to its end, where it asks for its next page; first while the network is down. */
    public static void loadMoreAfterAFailedLoad(RecyclerView list) throws Exception {
        TestServer.cutOff();
        try {
            list.scrollBy(0, 100000);
            TestServer.settle();
        } finally {
            TestServer.reconnect();
        }
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        TestServer.settle();
    }

    /** A first launch: the guide's last page, its button, then the login screen. */
    public static LoginActivity throughGuide() throws Exception {
        return throughGuide(launch());
    }

    /** The guide's last page and its button, then the login screen. */
    public static LoginActivity throughGuide(GuideActivity guide) throws Exception {
        ((android.support.v4.view.ViewPager) guide.findViewById(R.id.pagerGuide)).setCurrentItem(3);
        TestServer.settle();
        for (Fragment page : guide.getSupportFragmentManager().getFragments()) {
            if (page instanceof GuideFragment && page.getArguments().getBoolean("isLast")) page.getView().findViewById(R.id.btnInto).performClick();
        }
        return next(LoginActivity.class);
    }

    /** From the first launch, logs in with the account and gives the screen that follows. */
    public static <T extends Activity> T login(String phone, String password, Class<T> after) throws Exception {
        LoginActivity login = throughGuide();
        type(login, R.id.etAccount, phone);
        type(login, R.id.etPwd, password);
        click(login, R.id.btnLogin);
        return next(after);
    }
}
