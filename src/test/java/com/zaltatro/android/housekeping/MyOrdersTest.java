/*
 * Drives the housekeeping app's order screens under Robolectric against a stub server started
 * fresh before each test, acting as customer 1 and worker 2 through both the UI and direct API
 * calls. orderAt builds an order up to a wanted point with the parties' own API calls. myOrders
 * opens the sent or taken list by logging in from the start screen, and myOrdersOn opens it by
 * seeding the saved login; tab and open then pick a tab and an order's detail screen. Assertions
 * compare screen text and toasts with the server's stored records, which the order objects
 * returned by orderAt reflect. Pushes are replayed by reading the server's stored push records and
 * handing them to MyReceive.
 */
package com.zaltatro.android.housekeping;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.map.TextureMapView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.housekeping.activity.CancelOrderActivity;
import com.zaltatro.android.housekeping.activity.CommentActivity;
import com.zaltatro.android.housekeping.activity.LookBigPicActivity;
import com.zaltatro.android.housekeping.activity.LookDistanceActivity;
import com.zaltatro.android.housekeping.activity.MainActivity;
import com.zaltatro.android.housekeping.activity.MyReceive;
import com.zaltatro.android.housekeping.activity.MyTakeSendOrderActivity;
import com.zaltatro.android.housekeping.activity.PaymentActivity;
import com.zaltatro.android.housekeping.activity.PersonalMerchantDetailActivity;
import com.zaltatro.android.housekeping.activity.ShiFuListActivity;
import com.zaltatro.android.housekeping.activity.WorkStateAndDetailActivity;
import com.zaltatro.android.housekeping.activity.WorkStateCancelActivity;
import com.zaltatro.android.housekeping.fragment.LookBigPicFragment;
import com.zaltatro.android.housekeping.fragment.OrderListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiazheng.server.StubServer;

import static com.zaltatro.android.housekeping.HallJobsTest.holder;
import static com.zaltatro.android.housekeping.HallJobsTest.rows;
import static com.zaltatro.android.housekeping.HallJobsTest.tapRow;
import static com.zaltatro.android.housekeping.HallJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My taken and sent orders, an order's progress between its customer and worker, and what follows. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {
    /**
     * Started anew for each test, so order ids count from 1 again; tests that hard-code orderId
     * "1" or "2" mean the first and second orders created in that test.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Sets the stub location properties to latitude 34.26, longitude 117.18, beside the orders
        // the tests place at 34.26 and 34.261 with longitude 117.18.
        System.setProperty("stub.location.lat", "34.26");
        System.setProperty("stub.location.lng", "117.18");
    }

    private JsonObject user(String id) {
        return server.store.find("users", "userId", id);
    }

    private String token(String userId) {
        // Creates a token only on first use and reuses it afterwards, so the UI and the direct
        // calls for one user share one session.
        if (!user(userId).has("_token")) server.store.newToken(user(userId));
        return user(userId).get("_token").getAsString();
    }

    /** A call as the user's own device makes it; fails unless it succeeds. */
    private JsonObject call(String userId, String path, String... params) {
        JsonObject reply = callRaw(userId, path, params);
        // The whole reply is the failure message, so a rejected call shows the server's own
        // reason.
        assertEquals(reply.toString(), 200, reply.get("state").getAsInt());
        return reply;
    }

    private JsonObject callRaw(String userId, String path, String... params) {
        Map<String, String> map = new HashMap<>();
        // params are name/value pairs in order; an odd count throws ArrayIndexOutOfBoundsException
        // on the last name, and a repeated name keeps its last value.
        for (int i = 0; i < params.length; i += 2) map.put(params[i], params[i + 1]);
        return server.call(path, token(userId), map);
    }

    private String bidOf(String orderId, String userId) {
        // Scans the order's bid records for the user's own and returns its woekerId, the value
        // userJiaoYi takes as orderWorkeId; returns null when the user has not bid.
        for (JsonObject bid : server.store.where("orderWorkers", "orderId", orderId)) {
            if (bid.get("userId").getAsString().equals(userId)) return bid.get("woekerId").getAsString();
        }
        return null;
    }

    /** Customer 1's order (20 yuan deposit paid), bid on and taken by worker 2 up to the state, by the parties' own calls. */
    private JsonObject orderAt(int state) {
        // Each state adds steps: 1 returns the fresh order, 2 adds worker 2's bid, and anything
        // higher has customer 1 choose that bid and then posts statuses from 3 up to one below the
        // state, capped at 5, with status 4 posted by the customer and the others by the worker.
        // For example orderAt(4) posts only 3, while orderAt(8) posts 3, 4 and 5 and then 13.
        // Tests read later status changes from the returned object.
        JsonObject order = HallJobsTest.order(server, "擦玻璃", "101", 117.18, 34.261);
        // This 20 deposit is what the payment later subtracts and a cancellation refunds.
        order.addProperty("orderYdPrice", 20);
        String id = order.get("orderId").getAsString();
        if (state == 1) return order;
        call("2", "orderapi/userJieDan", "orderId", id, "userId", "2");
        if (state == 2) return order;
        call("1", "orderapi/userJiaoYi", "orderWorkeId", bidOf(id, "2"));
        for (int step = 3; step < Math.min(state, 6); step++) {
            call(step == 4 ? "1" : "2", "orderapi/orderStatus", "orderId", id, "orderStatus", String.valueOf(step));
        }
        // State 7 ends with worker 2 posting status 6 with a payment request of 200.
        if (state == 7) call("2", "orderapi/orderStatus", "orderId", id, "orderStatus", "6", "payMoney", "200");
        if (state == 8) call("2", "orderapi/orderStatus", "orderId", id, "orderStatus", "13");
        return order;
    }

    /** The user logged in from the app's start, on the list of orders sent (customer 1) or taken (worker 2). */
    private MyTakeSendOrderActivity myOrders(String userId) throws Exception {
        // Logs in through the start screen, then drains every activity start queued so far, so
        // that AppRun.next afterwards sees only the list opened from the Mine tab.
        MainActivity main = AppRun.login(user(userId).get("userPhone").getAsString(), "123456", MainActivity.class);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        AppRun.click(main, R.id.viewMine);
        // Customer 1 uses the sent-orders entry; any other user uses the taken-orders entry.
        AppRun.click(main, "1".equals(userId) ? R.id.viewSendOrder : R.id.viewTakeOrder);
        return AppRun.next(MyTakeSendOrderActivity.class);
    }

    /** The same list on the user's other device (logged in there), as the Mine tab opens it. */
    private MyTakeSendOrderActivity myOrdersOn(String userId) throws Exception {
        // Seeds the saved token and the profile fetched from userapi/searchUserInfo, so the list
        // opens as that user without the login screen while screens opened earlier stay as they
        // were.
        SP.put("LOGIN_TOKEN", token(userId));
        SP.put("userInfo", call(userId, "userapi/searchUserInfo").get("res").toString());
        boolean sent = "1".equals(userId);
        // Type 2 with the sent title is customer 1's list; type 1 with the taken title is any
        // other user's.
        return HallJobsTest.open(MyTakeSendOrderActivity.class, "title", sent ? "我的发单" : "我的接单", "type", sent ? "2" : "1");
    }

    /**
     * Tabs count from 1: tab n is pager page n−1, and its list is the one in the OrderListFragment
     * whose status argument is n. Settling first lets that page finish loading. Throws
     * AssertionError when no such fragment exists, for instance when the page was never created.
     */
    private static RecyclerView tab(MyTakeSendOrderActivity orders, int tab) throws Exception {
        ((ViewPager) orders.findViewById(R.id.viewPager)).setCurrentItem(tab - 1);
        TestServer.settle();
        for (Fragment page : orders.getSupportFragmentManager().getFragments()) {
            if (page instanceof OrderListFragment && String.valueOf(tab).equals(page.getArguments().getString("status"))) {
                return page.getView().findViewById(R.id.rvOrderList);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    /** The order's progress and detail, opened from the tab's list. */
    private static WorkStateAndDetailActivity open(MyTakeSendOrderActivity orders, int tab) throws Exception {
        // Taps the row titled as orderAt names its orders.
        tapRow(tab(orders, tab), "擦玻璃");
        return AppRun.next(WorkStateAndDetailActivity.class);
    }

    private static RecyclerView timeline(Activity screen) {
        return screen.findViewById(R.id.rvOrderState);
    }

    /** A row's view bound to one step, then reused for another, as a scrolled list reuses it. */
    private static View rebound(RecyclerView list, int first, int then) {
        // Binds the holder made for position first to position then, so a test can check that
        // binding clears what the earlier step set, such as a map view or a delayed update.
        RecyclerView.ViewHolder holder = holder(list, first);
        list.getAdapter().bindViewHolder(holder, then);
        return holder.itemView;
    }

    private static String button(Activity screen, int id) {
        View button = screen.findViewById(id);
        // A hidden button reads as "", so an empty expected text asserts that the button is not
        // shown.
        return button.isShown() ? ((TextView) button).getText().toString() : "";
    }

    private static void deliver(String action, String type, String orderId) {
        Intent push = new Intent(action);
        // The message JSON carries only type and orderId, the two fields given to MyReceive here.
        push.putExtra("cn.jpush.android.MESSAGE", "{\"type\":\"" + type + "\",\"orderId\":\"" + orderId + "\"}");
        push.putExtra("cn.jpush.android.ALERT", "订单消息");
        // Calls the receiver directly instead of broadcasting, so it runs synchronously inside the
        // test.
        new MyReceive().onReceive(RuntimeEnvironment.getApplication(), push);
    }

    /** Hands the user's newest push of the type to MyReceive as JPush would; fails if the server sent none. */
    private void deliverPush(String userId, String type) throws Exception {
        List<JsonObject> pushes = server.store.where("pushes", "userId", userId);
        // The newest push is the last one stored; with none stored, get throws before the type
        // check.
        JsonObject push = pushes.get(pushes.size() - 1);
        assertEquals(type, push.get("type").getAsString());
        deliver("cn.jpush.android.intent.MESSAGE_RECEIVED", type, push.get("orderId").getAsString());
        // Settles so that requests the receiver starts finish before the test asserts.
        TestServer.settle();
    }

    @Test
    public void mySentAndTakenOrdersListByTabAndPage() throws Exception {
        // Order 1 reaches the chosen-worker stage, 21 plain orders stay open, and a last order
        // gets worker 2's bid, so customer 1 has 22 orders in tab 1 and one in tab 2.
        orderAt(3);
        for (int i = 0; i < 21; i++) HallJobsTest.order(server, "扫地" + i, "101", 117.18, 34.26);
        orderAt(2);
        MyTakeSendOrderActivity sent = myOrders("1");
        assertEquals("我的发单", text(sent, R.id.tvTitle));
        RecyclerView bidding = tab(sent, 1);
        // The first page holds 20 rows; loading more adds the remaining 2 of the 22.
        assertEquals(20, HallJobsTest.countRows(bidding, "|扫地", "|擦玻璃"));
        HallJobsTest.loadMore(bidding);
        assertEquals(22, HallJobsTest.countRows(bidding, "|扫地", "|擦玻璃"));
        assertEquals(1, HallJobsTest.countRows(tab(sent, 2), "|擦玻璃"));
        assertEquals(0, HallJobsTest.countRows(tab(sent, 5), "|擦玻璃"));

        MyTakeSendOrderActivity taken = myOrdersOn("2");
        assertEquals("我的接单", text(taken, R.id.tvTitle));
        // Worker 2's taken list holds only orders it bid on, so none of the 21 plain orders appear
        // there.
        assertEquals(1, HallJobsTest.countRows(tab(taken, 1), "|擦玻璃"));
        assertEquals(0, HallJobsTest.countRows(tab(taken, 1), "|扫地"));
        assertEquals(1, HallJobsTest.countRows(tab(taken, 2), "|擦玻璃"));
    }

    @Test
    public void customerAndWorkerTakeAnOrderThroughItsStatesToPayment() throws Exception {
        JsonObject order = orderAt(2);
        WorkStateAndDetailActivity screen = open(myOrders("1"), 1);
        // Timeline row 1 is the bidding step while the order awaits a choice.
        assertTrue(rows(timeline(screen)).get(1).startsWith("师傅竞单|"));
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1);
        TestServer.settle();
        assertEquals("已报名师傅(1)", text(screen, R.id.tvWorkNum));
        AppRun.click(screen, R.id.tvLookWorkerDetail);
        ShiFuListActivity bidders = AppRun.next(ShiFuListActivity.class);
        // Choosing the only bidder sets status 3 and turns the detail pager back to its first
        // page, where the customer is offered cancelling.
        holder(bidders.findViewById(R.id.rvWorker), 1).itemView.findViewById(R.id.tvChooseWorker).performClick();
        TestServer.settle();
        assertEquals("选择师傅成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, order.get("orderStatus").getAsInt());
        assertEquals(0, ((ViewPager) screen.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("取消订单", button(screen, R.id.btnState));

        // Each party acts on a freshly opened list, so the detail screen reloads the state the
        // other party set.
        screen = open(myOrdersOn("2"), 2);
        assertEquals("立即出发", button(screen, R.id.btnState));
        AppRun.click(screen, R.id.btnState);
        assertEquals("电话联系", button(screen, R.id.btnState));

        screen = open(myOrdersOn("1"), 2);
        assertTrue(rows(timeline(screen)).get(3).startsWith("师傅已出发|"));
        // After worker 2 has set out, the customer's button moves the order to status 5.
        AppRun.click(screen, R.id.btnState);
        assertEquals(5, order.get("orderStatus").getAsInt());

        screen = open(myOrdersOn("2"), 2);
        assertEquals("开始工作", button(screen, R.id.btnChooseWorker));
        AppRun.click(screen, R.id.btnChooseWorker);
        // Dismissing the dialog through tvNoBuy brings the worker to requesting payment.
        HallJobsTest.shown(android.support.v7.app.AlertDialog.class).findViewById(R.id.tvNoBuy).performClick();
        TestServer.settle();
        assertEquals("发起付款", button(screen, R.id.btnChooseWorker));
        assertEquals("完成交易", button(screen, R.id.btnState));
        AppRun.click(screen, R.id.btnChooseWorker);
        android.app.Dialog ask = HallJobsTest.shown(android.support.v7.app.AlertDialog.class);
        ((TextView) ask.findViewById(R.id.etQingKuanMoney)).setText("10");
        // A request of 10 is below the 20 deposit and is refused with a toast.
        ask.findViewById(R.id.btnQingKuan).performClick();
        TestServer.settle();
        assertEquals("请款金额不能少于预付金", ShadowToast.getTextOfLatestToast());
        AppRun.click(screen, R.id.btnChooseWorker);
        ask = HallJobsTest.shown(android.support.v7.app.AlertDialog.class);
        ((TextView) ask.findViewById(R.id.etQingKuanMoney)).setText(".");
        ask.findViewById(R.id.btnQingKuan).performClick();
        assertEquals("金额需大于0.01", ShadowToast.getTextOfLatestToast());
        ((TextView) ask.findViewById(R.id.etQingKuanMoney)).setText("200");
        ask.findViewById(R.id.btnQingKuan).performClick();
        TestServer.settle();
        // A valid request of 200 hides the worker's bottom buttons.
        assertEquals(View.GONE, screen.findViewById(R.id.viewBottomBtn).getVisibility());

        screen = open(myOrdersOn("1"), 2);
        RecyclerView steps = timeline(screen);
        assertTrue(rows(steps).get(6).contains("200元"));
        // Row 3's holder is rebound to row 6 and row 6's to row 3, checking that text and map
        // visibility follow the new step.
        View reused = rebound(steps, 3, 6);
        assertEquals(rows(steps).get(6), text(reused));
        assertEquals(View.GONE, reused.findViewById(R.id.viewMap).getVisibility());
        assertEquals(rows(steps).get(3), text(rebound(steps, 6, 3)));
        AppRun.click(screen, R.id.btnState);
        PaymentActivity payment = AppRun.next(PaymentActivity.class);
        // 180.0 is the 200 requested less the 20 deposit already held.
        assertEquals("¥180.0", text(payment, R.id.tvMoney));
        AppRun.click(payment, R.id.viewYuEPayment);
        AppRun.click(payment, R.id.tvSurePayment);
        assertEquals(8, order.get("orderStatus").getAsInt());
        // The customer's balance falls by 180 to 320; the cancellation test's 520 after a 20
        // refund starts from the same 500.
        assertEquals(320, user("1").get("userMoney").getAsDouble(), 0.001);
        assertEquals(500, user("2").get("userMoney").getAsDouble(), 0.001);
        // Once paid, the order shows in tab 3 with the rating button.
        assertEquals("去评价", button(open(myOrdersOn("1"), 3), R.id.btnState));
    }

    private String addWorker(String phone, String name, int type) {
        // Copies worker 2's record so the new user keeps its other fields, with its own phone,
        // name and user type; removing the copied token makes token() issue a new one. Returns the
        // id the store assigns.
        JsonObject worker = user("2").deepCopy();
        worker.addProperty("userPhone", phone);
        worker.addProperty("userName", name);
        worker.addProperty("userType", type);
        worker.remove("_token");
        return server.store.insert("users", "userId", worker).get("userId").getAsString();
    }

    @Test
    public void closedBiddingIsChosenInTheTimelineAndAWorkerWhoDropsOutReopensIt() throws Exception {
        // company has user type 2 and its bids need a worker name and phone; other has type 1 and
        // bids with the order id alone.
        String company = addWorker("13800000003", "安家公司", 2), other = addWorker("13800000004", "赵师傅", 1);
        JsonObject order = orderAt(2);
        String[] companyBid = {"orderId", "1", "workerName", "周师傅", "workerTel", "13900000000"};
        assertEquals("请填写师傅姓名", callRaw(company, "orderapi/userJieDan", "orderId", "1").get("res").getAsString());
        call(company, "orderapi/userJieDan", companyBid);
        // A second bid by the same user is refused.
        assertEquals("您已参与竞单", callRaw(company, "orderapi/userJieDan", companyBid).get("res").getAsString());
        call(other, "orderapi/userJieDan", "orderId", "1");
        // After three bids, from worker 2, the company and the other worker, the order's status is
        // 12 and its timeline shows a closed-bidding row.
        assertEquals(12, order.get("orderStatus").getAsInt());
        // A worker cannot choose a bid on someone else's order.
        assertEquals("只能为自己的订单选择师傅", callRaw(company, "orderapi/userJiaoYi", "orderWorkeId", bidOf("1", company)).get("res").getAsString());

        WorkStateAndDetailActivity screen = open(myOrders("1"), 1);
        AppRun.click(screen, R.id.btnChooseWorker);
        // Pressing choose before a bid is picked only toasts.
        assertEquals("请先选择师傅", ShadowToast.getTextOfLatestToast());
        View closed = holder(timeline(screen), 2).itemView;
        assertTrue(text(closed).startsWith("竞单结束|") && text(closed).contains("已有3位师傅竞单▶"));
        View reused = rebound(timeline(screen), 2, 1);
        // Rebinds the closed-bidding holder to row 1 and runs two seconds of main-looper time, so
        // anything posted while it showed row 2 has run before its text is compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(rows(timeline(screen)).get(1), text(reused));
        closed.findViewById(R.id.tvOrderHint).performClick();
        RecyclerView bidders = closed.findViewById(R.id.rvWorker);
        assertTrue(bidders.getVisibility() == View.VISIBLE && rows(bidders).get(1).contains("安家公司"));
        // Row 0 of the expanded list is worker 2's bid, as the stored _workerUserId confirms.
        holder(bidders, 0).itemView.findViewById(R.id.viewChooseWorker).performClick();
        AppRun.click(screen, R.id.btnChooseWorker);
        assertEquals("选择师傅成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", order.get("_workerUserId").getAsString());
        assertEquals("", button(screen, R.id.btnChooseWorker));
        // Posting status 3 again is refused because the choice already changed the order's status.
        assertEquals("订单状态已变化，请刷新", callRaw("1", "orderapi/orderStatus", "orderId", "1", "orderStatus", "3").get("res").getAsString());

        // Worker 2 dropping out with status 8 and a reason sends the customer a type 2 push and
        // returns the order to status 2, and timeline row 4 shows the reason.
        call("2", "orderapi/orderStatus", "orderId", "1", "orderStatus", "8", "orderCancelContent", "临时有事");
        deliverPush("1", "2");
        assertEquals(2, order.get("orderStatus").getAsInt());
        assertTrue(rows(timeline(screen)).get(4).startsWith("师傅取消接单|"));
        assertTrue(rows(timeline(screen)).get(4).contains("临时有事"));
    }

    @Test
    public void cancelledOrderKeepsItsReasonRefundsTheDepositAndShowsAsCancelled() throws Exception {
        JsonObject order = orderAt(2);
        WorkStateAndDetailActivity screen = open(myOrders("1"), 1);
        // While bidding, the customer's state button leads to the cancel form, which needs a
        // reason.
        AppRun.click(screen, R.id.btnState);
        CancelOrderActivity cancel = AppRun.next(CancelOrderActivity.class);
        AppRun.click(cancel, R.id.btnCancel);
        assertEquals("请填写您的取消原因", ShadowToast.getTextOfLatestToast());
        AppRun.type(cancel, R.id.etCancel, "计划有变");
        AppRun.click(cancel, R.id.btnCancel);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        // Both the cancel form and the detail screen behind it finish.
        assertTrue(cancel.isFinishing() && screen.isFinishing());
        assertEquals(9, order.get("orderStatus").getAsInt());
        assertEquals("计划有变", order.get("orderCancelContent").getAsString());
        // The 20 deposit is refunded to customer 1.
        assertEquals(520, user("1").get("userMoney").getAsDouble(), 0.001);
        // Worker 2, who bid, receives a type 3 push.
        assertEquals("3", server.store.where("pushes", "userId", "2").get(0).get("type").getAsString());

        deliverPush("1", "4");
        // Opening the type 4 notification for order 1 shows the cancelled-order screen, and the
        // order is then listed in tab 5.
        deliver("cn.jpush.android.intent.NOTIFICATION_OPENED", "4", "1");
        WorkStateCancelActivity cancelled = AppRun.next(WorkStateCancelActivity.class);
        assertEquals("擦玻璃", text(cancelled, R.id.tvWorkTitle));
        assertEquals(1, HallJobsTest.countRows(tab(myOrdersOn("1"), 5), "|擦玻璃"));
    }

    @Test
    public void finishedOrderIsRatedWithStarsTextAndAPhotoThatTheWorkersProfileShows() throws Exception {
        JsonObject order = orderAt(8);
        // Puts one 8×8 PNG in the public pictures folder so the image picker has a picture to
        // pick.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "room.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WorkStateAndDetailActivity screen = open(myOrders("1"), 3);
        AppRun.click(screen, R.id.btnState);
        CommentActivity comment = AppRun.next(CommentActivity.class);
        assertEquals("李师傅", text(comment, R.id.tvName));
        AppRun.click(comment, R.id.btnSendComment);
        assertEquals("请先打分", ShadowToast.getTextOfLatestToast());
        ((RatingBar) comment.findViewById(R.id.rbStars)).setRating(4.5f);
        AppRun.type(comment, R.id.etComment, "很好");
        AppRun.click(comment, R.id.btnSendComment);
        // The text needs at least 8 characters, and "很好" has 2.
        assertEquals("至少输入8个字", ShadowToast.getTextOfLatestToast());
        AppRun.type(comment, R.id.etComment, "师傅很专业，打扫得很干净");
        AdapterView<?> grid = comment.findViewById(R.id.myGridView);
        grid.performItemClick(null, 0, 0);
        ImageGridActivity picker = AppRun.next(ImageGridActivity.class);
        // The picker's views are found by position: an item in the root's child 1 is picked and
        // child 0 is then clicked, and the picker's result is handed back to the comment screen by
        // hand.
        ViewGroup pickerRoot = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((AdapterView<?>) pickerRoot.getChildAt(1)).performItemClick(null, 0, 0);
        pickerRoot.getChildAt(0).performClick();
        shadowOf(comment).receiveResult(new Intent(comment, ImageGridActivity.class), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppRun.click(comment, R.id.btnSendComment);
        // The review is sent in the background, so the test waits until the order reaches status
        // 10.
        TestServer.waitUntil("the review", () -> order.get("orderStatus").getAsInt() == 10);

        JsonObject review = server.store.find("comments", "orderId", "1");
        assertEquals("2", review.get("orderWorkerUserId").getAsString());
        assertEquals("4.5", review.get("orderPjXnum").getAsString());
        assertEquals(1, review.getAsJsonArray("orederPjPic").size());
        screen = open(myOrdersOn("1"), 4);
        // Timeline row 2 lists the chosen worker, and its profile link opens a profile that shows
        // the new review text.
        View chosenRow = holder(timeline(screen), 2).itemView;
        holder(chosenRow.findViewById(R.id.rvWorker), 0).itemView.findViewById(R.id.tvLookWorker).performClick();
        PersonalMerchantDetailActivity profile = AppRun.next(PersonalMerchantDetailActivity.class);
        assertTrue(text(profile.getWindow().getDecorView()).contains("师傅很专业，打扫得很干净"));
    }

    @Test
    public void customerSeesHowFarTheWorkerIsOnTheMap() throws Exception {
        orderAt(4);
        WorkStateAndDetailActivity screen = open(myOrders("1"), 2);
        // Row 3's map opens the distance screen; the captured intent is used to build that screen
        // twice.
        holder(timeline(screen), 3).itemView.findViewById(R.id.viewClickMap).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // With the server cut off, the call button starts nothing; reconnecting in finally keeps a
        // failed assertion from leaving the later steps offline.
        TestServer.cutOff();
        try {
            LookDistanceActivity offline = Robolectric.buildActivity(LookDistanceActivity.class, opened).setup().get();
            TestServer.settle();
            AppRun.click(offline, R.id.btnTakePhone);
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            TestServer.reconnect();
        }
        LookDistanceActivity distance = Robolectric.buildActivity(LookDistanceActivity.class, opened).setup().get();
        TestServer.settle();
        assertEquals("李师傅", text(distance, R.id.tvName));
        assertEquals("距离您1.36km", text(distance, R.id.tvDistance));
        assertEquals(2, ((TextureMapView) distance.findViewById(R.id.baiDuMap)).getMap().getMarkers().size());
        // Online, the call button dials worker 2's phone number.
        AppRun.click(distance, R.id.btnTakePhone);
        assertEquals("tel:" + user("2").get("userPhone").getAsString(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void orderPhotosOpenFullScreenPageByPage() throws Exception {
        // Two picture URLs are added to order 1's stored record before the detail screen loads it.
        JsonArray pictures = new JsonArray();
        pictures.add("http://api.example/jiazheng/upload/a.png");
        pictures.add("http://api.example/jiazheng/upload/b.png");
        orderAt(1).add("orderImgUrl", pictures);
        WorkStateAndDetailActivity screen = open(myOrders("1"), 1);
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1);
        TestServer.settle();
        ((AdapterView<?>) screen.findViewById(R.id.gvWorkOrder)).performItemClick(null, 1, 1);
        LookBigPicActivity big = AppRun.next(LookBigPicActivity.class);
        ViewPager pages = big.findViewById(R.id.viewpager);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        for (Fragment page : big.getSupportFragmentManager().getFragments()) {
            // Page fragments carry a 1-based index, so index 2 is the second picture and reads
            // 2/2; tapping its picture closes the viewer.
            if (page instanceof LookBigPicFragment && page.getArguments().getInt("index") == 2) {
                assertEquals("2/2", ((TextView) page.getView().findViewById(R.id.tvIndex)).getText().toString());
                page.getView().findViewById(R.id.ivPic).performClick();
            }
        }
        TestServer.settle();
        assertTrue(big.isFinishing());
    }

    @Test
    public void notificationsRefreshOrCloseTheOrderAndOpenIt() throws Exception {
        JsonObject order = orderAt(4);
        // Worker 2 keeps order 1's detail open; each server change reaches that screen only
        // through a replayed push.
        WorkStateAndDetailActivity screen = open(myOrders("2"), 2);
        assertEquals("电话联系", button(screen, R.id.btnState));
        // The customer's status 4 post sends worker 2 a type 2 push, which refreshes the open
        // screen to offer starting work.
        call("1", "orderapi/orderStatus", "orderId", "1", "orderStatus", "4");
        deliverPush("2", "2");
        assertEquals("开始工作", button(screen, R.id.btnChooseWorker));
        // Posted by the customer rather than the worker, status 8 cancels: it sends a type 3 push
        // that closes the screen, and the order ends at status 9.
        call("1", "orderapi/orderStatus", "orderId", "1", "orderStatus", "8", "orderCancelContent", "不需要了");
        deliverPush("2", "3");
        assertTrue(screen.isFinishing());

        // The second order gets id 2; choosing worker 2's bid pushes type 2, and opening that
        // notification shows order 2's detail with "2" as its id extra.
        JsonObject second = orderAt(2);
        call("1", "orderapi/userJiaoYi", "orderWorkeId", bidOf(second.get("orderId").getAsString(), "2"));
        deliverPush("2", "2");
        deliver("cn.jpush.android.intent.NOTIFICATION_OPENED", "2", "2");
        screen = AppRun.next(WorkStateAndDetailActivity.class);
        assertEquals("2", screen.getIntent().getStringExtra("id"));
        assertEquals("立即出发", button(screen, R.id.btnState));
        assertEquals(9, order.get("orderStatus").getAsInt());
    }
}
