/*
 * Drives the app from the login screen into MainActivity against the stub server, then checks what
 * the hall shows and how its take-orders switch behaves. Each run starts a fresh server and pins
 * the stub location. The helpers seed server rows and pick started screens out of Robolectric's
 * queue. The single test edits the store before logging in, so the hall's first load already sees
 * user 2 open for work and one order.
 */
package com.zaltatro.android.housekeping;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.google.gson.JsonObject;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.housekeping.activity.DialogActivity;
import com.zaltatro.android.housekeping.activity.LoginActivity;
import com.zaltatro.android.housekeping.activity.MainActivity;
import com.zaltatro.android.housekeping.dialog.StartTakeOrderDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import jiazheng.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hall, the first tab of MainActivity: the server's data, the saved location, taking orders on and off. */
@RunWith(RobolectricTestRunner.class)
public class HallScreensTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Longitude is set to 117.18 and latitude to 34.26; the test later expects them saved as
        // jingDu and weiDu respectively.
        System.setProperty("stub.location.lat", "34.26");
        System.setProperty("stub.location.lng", "117.18");
    }

    /**
     * Returns the stored row; the test edits it in place and reads it back after clicks to see
     * what the app changed.
     */
    private JsonObject user(String id) {
        return server.store.find("users", "userId", id);
    }

    private void addOrder(String userId, String title) {
        JsonObject order = new JsonObject();
        order.addProperty("userId", userId);
        order.addProperty("orderTitle", title);
        order.addProperty("orderDetails", "两室一厅");
        // Uses the current minute as the posting time.
        order.addProperty("orderAddTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        order.addProperty("orderStatus", 1);
        order.addProperty("color", 1);
        order.addProperty("ifBaoxian", "0");
        server.store.insert("orders", "orderId", order);
    }

    /**
     * Consumes the activity's started-intent queue until an intent for cls appears. Non-matching
     * intents are dropped on the way, so a second call for the same class returns null unless
     * another was started. Null also means none matched.
     */
    private static Intent started(Activity activity, Class<?> cls) {
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) return next;
        }
        return null;
    }

    @Test
    public void hallShowsTheServersDataSavesTheLocationAndSwitchesTakingOrders() throws Exception {
        // Opening user 2 for work before login is what makes the hall count 1 at tvCount.
        user("2").addProperty("ifOpenWork", 1);
        addOrder("2", "擦玻璃");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.etAccount)).setText("13800000001");
        ((EditText) login.findViewById(R.id.etPwd)).setText("123456");
        login.findViewById(R.id.btnLogin).performClick();
        TestServer.waitUntil("the login", () -> SP.getboolean("isLogin"));
        // MainActivity is built from the exact intent the login screen started, so its extras
        // reach the screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started(login, MainActivity.class)).setup().get();
        TestServer.settle();

        // Consuming this DialogActivity intent also drops any other screens MainActivity started
        // first.
        assertTrue(started(main, DialogActivity.class) != null);
        // The banner's first child is its ViewPager; two pages are expected.
        assertEquals(2, ((ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
        GridView menu = main.findViewById(R.id.gvMenu);
        assertEquals(8, menu.getAdapter().getCount());
        assertTrue(AppRun.shows(menu, "家庭保洁"));
        assertEquals("1", ((TextView) main.findViewById(R.id.tvCount)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.tvFaOrderMonth)).getText().toString());
        assertEquals("117.18", SP.getString("jingDu"));
        assertEquals("34.26", SP.getString("weiDu"));
        assertEquals(34.26, ((BDLocation) SP.getObj("bdLocation", BDLocation.class)).getLatitude(), 1e-9);

        TextView takeOrder = main.findViewById(R.id.tvTakeOrderState);
        assertEquals("开始接单", takeOrder.getText().toString());
        // The first tap opens the current user (row 1) for work on the server and shows
        // StartTakeOrderDialog.
        takeOrder.performClick();
        TestServer.settle();
        assertEquals(1, user("1").get("ifOpenWork").getAsInt());
        assertTrue(ShadowDialog.getLatestDialog() instanceof StartTakeOrderDialog);
        // The second tap reverts the flag to 0 and the label back to its starting text.
        takeOrder.performClick();
        TestServer.settle();
        assertEquals(0, user("1").get("ifOpenWork").getAsInt());
        assertEquals("开始接单", takeOrder.getText().toString());
    }
}
