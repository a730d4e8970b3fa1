/*
 * Walks the app from launch through the guide and login to the main screen, opening each of its
 * four tabs and checking which fragment is shown. After each step it waits for the stub server's
 * replies, prints the visible texts and writes a PNG of the screen, so one run also gives a look
 * at every screen. The account comes from start.phone and start.password and defaults to a seeded
 * one.
 */
package com.zaltatro.android.housekeping;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.android.housekeping.activity.GuideActivity;
import com.zaltatro.android.housekeping.activity.LoginActivity;
import com.zaltatro.android.housekeping.activity.MainActivity;
import com.zaltatro.android.housekeping.fragment.DaTingFragment;
import com.zaltatro.android.housekeping.fragment.FaXianFragment;
import com.zaltatro.android.housekeping.fragment.MineFragment;
import com.zaltatro.android.housekeping.fragment.NearbyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertTrue;

/**
 * The app's start, and the README's start command: the replacement server, the launcher screen
 * (the guide), the login screen, then the main screen and its four tabs. Each screen's texts are
 * printed and a screenshot is saved under target/. Another account: -Dstart.phone, -Dstart.password.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void guideLoginAndTheFourTabs() throws Exception {
        // Starts or resets the stub server and points the proxy settings at it before any screen
        // makes a request.
        TestServer.start();
        // A location given on the command line is kept; otherwise a fixed latitude and longitude
        // are set.
        if (System.getProperty("stub.location.lat") == null) {
            System.setProperty("stub.location.lat", "34.26");
            System.setProperty("stub.location.lng", "117.18");
        }
        GuideActivity guide = AppRun.launch();
        show(guide, "guide");
        LoginActivity login = AppRun.throughGuide(guide);
        show(login, "login");
        AppRun.type(login, R.id.etAccount, System.getProperty("start.phone", "13800000001"));
        AppRun.type(login, R.id.etPwd, System.getProperty("start.password", "123456"));
        AppRun.click(login, R.id.btnLogin);
        MainActivity main = AppRun.next(MainActivity.class);
        // The hall tab is the one shown first; each click below swaps the fragment held in
        // R.id.content.
        assertTrue(tab(main, "hall") instanceof DaTingFragment);
        AppRun.click(main, R.id.viewNearby);
        assertTrue(tab(main, "nearby") instanceof NearbyFragment);
        AppRun.click(main, R.id.viewSearch);
        assertTrue(tab(main, "discover") instanceof FaXianFragment);
        AppRun.click(main, R.id.viewMine);
        assertTrue(tab(main, "mine") instanceof MineFragment);
    }

    /**
     * Settles and records the screen first, then returns whichever fragment now fills
     * R.id.content.
     */
    private static Object tab(MainActivity main, String name) throws Exception {
        show(main, name);
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Prints the screen's texts and saves it as target/screen-<name>.png. */
    private static void show(Activity screen, String name) throws Exception {
        // One settle ends after five quiet rounds; repeating it 25 times gives replies that start
        // further requests, or delayed posts, time to finish before the texts are read.
        for (int i = 0; i < 25; i++) {
            TestServer.settle();
        }
        View root = screen.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + name + " (" + screen.getClass().getSimpleName() + "):" + texts);
        // createBitmap rejects a zero width or height, so an unmeasured window still gets a 1×1
        // bitmap; with native graphics mode, draw paints real pixels.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, as FileOutputStream does not create it.
        FileOutputStream out = new FileOutputStream(new File("target", "screen-" + name + ".png"));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden view returns before its children are visited, so nothing inside a gone or
        // invisible group is printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
