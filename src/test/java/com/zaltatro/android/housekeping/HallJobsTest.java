/*
 * Robolectric tests of the worker-facing order screens against a StubServer. order() builds orders
 * and puts them straight into the store, then passes each to OrderApi.opened. Screens are reached
 * either by the user's path (login, tutorial dialogs, the hall entry) or through open(), which
 * logs in through the server API and writes the token and user into SP before starting the screen.
 * Lists are read without a window: each adapter position is bound into a fresh holder and its
 * visible texts are joined with "|". Assertions then search those row strings.
 */
package com.zaltatro.android.housekeping;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.housekeping.activity.CityActivity;
import com.zaltatro.android.housekeping.activity.DialogActivity;
import com.zaltatro.android.housekeping.activity.JieDanActivity;
import com.zaltatro.android.housekeping.activity.JieDanListActivity;
import com.zaltatro.android.housekeping.activity.JieDanTypeActivity;
import com.zaltatro.android.housekeping.activity.MainActivity;
import com.zaltatro.android.housekeping.activity.MyReceive;
import com.zaltatro.android.housekeping.activity.RenZhengActivity;
import com.zaltatro.android.housekeping.activity.SkillSetActivity;
import com.zaltatro.android.housekeping.activity.WebViewActivity;
import com.zaltatro.android.housekeping.activity.WorkDetialActivity;
import com.zaltatro.android.housekeping.dialog.BuyWorkTicketDialog;
import com.zaltatro.android.housekeping.dialog.JPushOrderDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiazheng.server.OrderApi;
import jiazheng.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hall, the order hall and its lists, an order's detail and bidding, a pushed order. */
@RunWith(RobolectricTestRunner.class)
public class HallJobsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        System.setProperty("stub.location.lat", "34.26");
        System.setProperty("stub.location.lng", "117.18");
    }

    /**
     * Looked up by userId. The worker 13800000002 is user "2" and customer 1 owns the built
     * orders.
     */
    private JsonObject user(String id) {
        return server.store.find("users", "userId", id);
    }

    private JsonObject order(String title, String type, double jd, double wd) {
        return order(server, title, type, jd, wd);
    }

    /** An order as customer 1 would have published it (a small type's id, its lng/lat), open. */
    static JsonObject order(StubServer server, String title, String type, double jd, double wd) {
        // Built as customer 1 would publish it, with status 1; tests change fields on the returned
        // object to vary a case.
        JsonObject order = new JsonObject();
        // orderNo is NO plus the title, so titles need to differ between orders of one test.
        order.addProperty("orderNo", "NO" + title);
        order.addProperty("userId", "1");
        order.addProperty("orderServerId", type);
        // Copies typeName and typeMeiName from the small category whose typeId equals type; an
        // unknown type leaves both fields absent.
        for (JsonObject big : server.store.table("categories")) {
            for (com.google.gson.JsonElement small : big.getAsJsonArray("childArray")) {
                if (!type.equals(small.getAsJsonObject().get("typeId").getAsString())) continue;
                order.add("typeName", small.getAsJsonObject().get("typeName"));
                order.add("typeMeiName", small.getAsJsonObject().get("typeMeiName"));
            }
        }
        order.addProperty("orderTitle", title);
        order.addProperty("orderDetails", "两室一厅");
        order.addProperty("orderYuYin", "");
        order.addProperty("orderYuYinHowLong", "");
        order.add("orderImgUrl", new JsonArray());
        order.addProperty("orderIfShishi", 1);
        order.addProperty("orderDay", "");
        order.addProperty("orderTime", "");
        order.addProperty("orderIfYugu", "2");
        order.addProperty("address", "江苏省徐州市鼓楼区 中山路1号");
        order.addProperty("cityName", "江苏省徐州市鼓楼区");
        // jd is the longitude and wd the latitude, both as strings; distances are measured from
        // the stub location 117.18, 34.26.
        order.addProperty("jd", String.valueOf(jd));
        order.addProperty("wd", String.valueOf(wd));
        order.addProperty("orderYdPrice", 0);
        order.addProperty("ifBaoxian", "0");
        order.addProperty("orderStatus", 1);
        order.addProperty("orderAddTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        order.addProperty("color", 2);
        // Orders are then referred to by id in insertion order: the first is "1", the second "2".
        server.store.insert("orders", "orderId", order);
        // Runs after insert so the order exists in the store; the pushed-order test counts the
        // pushes rows it leaves.
        OrderApi.opened(server.store, order);
        return order;
    }

    /** The worker, logged in from the app's start, in the hall with its first tutorial closed. */
    private MainActivity worker() throws Exception {
        // Login leads to the hall's first tutorial, which has to be closed before the hall can be
        // used.
        MainActivity main = AppRun.login("13800000002", "123456", MainActivity.class);
        AppRun.click(AppRun.next(DialogActivity.class), R.id.frame_back);
        return main;
    }

    /** The order hall, from the hall's entry, with its tutorial closed. */
    private JieDanActivity hall(MainActivity main) throws Exception {
        // The tutorial is started before the order hall, so it is taken from the queue first.
        AppRun.click(main, R.id.viewTakeOrder);
        AppRun.click(AppRun.next(DialogActivity.class), R.id.frame_back);
        return AppRun.next(JieDanActivity.class);
    }

    /** A screen opened as its caller opens it, for a user logged in on this device. */
    private <T extends Activity> T open(String phone, Class<T> screen, String... extras) throws Exception {
        // Logs in through the server API rather than the screens and stores the token and user in
        // SP, as the app does after login.
        Map<String, String> params = new HashMap<>();
        params.put("userphone", phone);
        params.put("userPwd", "123456");
        JsonObject user = server.call("userapi/login", null, params).getAsJsonObject("res");
        SP.put("LOGIN_TOKEN", user.get("loginToken").getAsString());
        SP.put("userInfo", user.toString());
        return open(screen, extras);
    }

    static <T extends Activity> T open(Class<T> screen, String... extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // extras are key, value pairs; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        TestServer.settle();
        return activity;
    }

    /** Every row of the list, bound as the list binds it: the texts of its views, joined. */
    static List<String> rows(RecyclerView list) {
        // Positions whose binding throws IllegalStateException add "" so list indexes keep
        // matching adapter positions.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            try {
                rows.add(text(holder(list, i).itemView));
            } catch (IllegalStateException headerOrFooter) {
                rows.add("");
            }
        }
        return rows;
    }

    static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creates and binds a holder that is never attached; listeners set during binding still
        // run on performClick.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /** Taps the list's row that shows the text. */
    static void tapRow(RecyclerView list, String text) throws Exception {
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) {
                holder(list, i).itemView.performClick();
                TestServer.settle();
                return;
            }
        }
        // The failure message lists every row so a wrong text is easy to see.
        throw new AssertionError(text + " not in " + rows);
    }

    static String text(View view) {
        // Hidden or gone views add nothing, each TextView adds its text and "|", and groups join
        // their children in order; a row with title A and distance 0.14 km gives A|0.14 km|.
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int image(Activity activity) {
        // The drawable resource the tutorial currently shows.
        return shadowOf(((ImageView) activity.findViewById(R.id.btn_show)).getDrawable()).getCreatedFromResId();
    }

    /** The dialog of the class shown last. */
    static <T extends Dialog> T shown(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searches from the newest shown dialog back, so an older dialog of the same class is
        // skipped.
        for (int i = dialogs.size() - 1; i >= 0; i--) if (type.isInstance(dialogs.get(i))) return type.cast(dialogs.get(i));
        throw new AssertionError("no " + type.getSimpleName());
    }

    static void deliver(String type, String orderId) {
        // Imitates a JPush custom message by calling the app's receiver directly with a JSON body
        // holding the push type and order id.
        Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        push.putExtra("cn.jpush.android.MESSAGE", "{\"type\":\"" + type + "\",\"orderId\":\"" + orderId + "\"}");
        new MyReceive().onReceive(RuntimeEnvironment.getApplication(), push);
    }

    @Test
    public void tutorialStepsForwardAndClosesOnBack() throws Exception {
        // The first tutorial steps through two images; the second tap closes it and records
        // Ren_Step1, and once destroyed it is no longer registered with EventBus.
        MainActivity main = AppRun.login("13800000002", "123456", MainActivity.class);
        DialogActivity tutorial = AppRun.next(DialogActivity.class);
        assertEquals(R.drawable.ren_one, image(tutorial));
        AppRun.click(tutorial, R.id.frame_btn);
        assertEquals(R.drawable.ren_two, image(tutorial));
        AppRun.click(tutorial, R.id.frame_btn);
        assertTrue(tutorial.isFinishing() && SP.getboolean("Ren_Step1"));
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(tutorial);
        assertFalse(EventBus.getDefault().isRegistered(tutorial));

        // The hall tutorial shows three images and closes on back with get_Step1 recorded; a
        // second entry starts the hall without it.
        AppRun.click(main, R.id.viewTakeOrder);
        tutorial = AppRun.next(DialogActivity.class);
        AppRun.next(JieDanActivity.class);
        assertEquals(R.drawable.get_one, image(tutorial));
        AppRun.click(tutorial, R.id.frame_btn);
        AppRun.click(tutorial, R.id.frame_btn);
        assertEquals(R.drawable.get_three, image(tutorial));
        AppRun.click(tutorial, R.id.frame_back);
        assertTrue(tutorial.isFinishing() && SP.getboolean("get_Step1"));
        AppRun.click(main, R.id.viewTakeOrder);
        AppRun.next(JieDanActivity.class);
        // Empties the remaining started screens and checks that none of them is the tutorial.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse(String.valueOf(next.getComponent()).contains("DialogActivity"));
        }
    }

    @Test
    public void bannerOpensItsRichText() throws Exception {
        MainActivity main = worker();
        // The banner's first child is its pager, whose first page is tapped.
        ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        pager.getChildAt(0).performClick();
        WebViewActivity detail = AppRun.next(WebViewActivity.class);
        assertEquals("详情", text(detail, R.id.tvTitle));
        String page = shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("新用户注册即可发布家政需求"));
    }

    @Test
    public void cityListShowsCurrentHotAndAllCitiesByPinyin() throws Exception {
        AppRun.click(worker(), R.id.tvCity);
        CityActivity cities = AppRun.next(CityActivity.class);
        // The index layout's first child is the RecyclerView of section headers and cities.
        List<String> rows = rows((RecyclerView) ((ViewGroup) cities.findViewById(R.id.indexAbleLayout)).getChildAt(0));
        assertEquals(Arrays.asList("当前城市|", "徐州市|", "热门城市|", "北京市|"), rows.subList(0, 4));
        // 1 current, 6 hot and 20 listed cities; rows ending in 城市| are skipped because the two
        // section headers end that way.
        assertEquals(1 + 6 + 20, rows.stream().filter(row -> row.endsWith("市|") && !row.endsWith("城市|")).count());
        assertEquals("北京市|", rows.get(rows.indexOf("B|") + 1));
        assertEquals("X|", rows.get(rows.lastIndexOf("徐州市|") - 1));
    }

    @Test
    public void orderHallPagesTheMenuAndListsOpenOrdersNearby() throws Exception {
        // Four extra menu entries make the order hall's menu fill two pages.
        for (int i = 9; i <= 12; i++) {
            JsonObject menu = new JsonObject();
            menu.addProperty("menuId", String.valueOf(i));
            menu.addProperty("menuName", "菜单" + i);
            server.store.table("menus").add(menu);
        }
        // From the stub location, 近处 is about 0.14 km away (0.001° each way) and 三公里 about 3 km
        // north (0.027° of latitude); the remaining three orders are far away, cancelled, or the
        // worker's own.
        order("三公里", "101", 117.18, 34.287);
        order("近处", "101", 117.181, 34.261);
        order("北京", "101", 116.40, 39.90);
        order("已取消", "101", 117.18, 34.26).addProperty("orderStatus", 9);
        order("自己的", "101", 117.18, 34.26).addProperty("userId", "2");
        JieDanActivity hall = hall(worker());

        assertEquals(2, ((ViewPager) hall.findViewById(R.id.viewPagerOrder)).getAdapter().getCount());
        List<String> rows = rows((RecyclerView) hall.findViewById(R.id.rvWordOrder));
        // Only the two nearby open orders from other users are listed, nearest first.
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).startsWith("日常保洁|近处|") && rows.get(0).contains("0.14 km"));
        assertTrue(rows.get(1).contains("|三公里|"));

        // Item 0 of the first menu page opens the list for that category over the whole city; row
        // 0 of that list is not an order, so the orders start at index 1.
        Fragment page = hall.getSupportFragmentManager().getFragments().get(0);
        ((AdapterView<?>) page.getView().findViewById(R.id.gvJieDanFenLei)).performItemClick(null, 0, 0);
        JieDanListActivity list = AppRun.next(JieDanListActivity.class);
        assertEquals("全城", text(list, R.id.tvTwo));
        assertEquals("日常保洁", text(list, R.id.tvOne));
        rows = rows((RecyclerView) list.findViewById(R.id.rvOrderList));
        assertTrue(rows.get(1).contains("|近处|") && rows.get(2).contains("|三公里|"));
    }

    @Test
    public void browsingByCategoryFiltersPagesAndRefreshes() throws Exception {
        // 21 orders about 0.22 km away and one about 4.4 km away (34.30) share type 102, and one
        // order has another type.
        for (int i = 1; i <= 21; i++) order("深度" + i, "102", 117.18, 34.262);
        order("远处", "102", 117.18, 34.30);
        order("日常", "101", 117.18, 34.26);
        AppRun.click(hall(worker()), R.id.viewLookAll);
        JieDanTypeActivity types = AppRun.next(JieDanTypeActivity.class);
        assertEquals("家庭保洁|", rows((RecyclerView) types.findViewById(R.id.rvBigType)).get(0));
        AdapterView<?> smalls = types.findViewById(R.id.gvSmallType);
        assertEquals(3, smalls.getAdapter().getCount());
        // Item 1 of the three small types is the category of those 22 orders; its list starts with
        // the nearby filter.
        smalls.performItemClick(null, 1, 1);
        JieDanListActivity list = AppRun.next(JieDanListActivity.class);
        assertEquals("深度保洁", text(list, R.id.tvOne));
        assertEquals("附近", text(list, R.id.tvTwo));
        RecyclerView orders = list.findViewById(R.id.rvOrderList);
        // countOrders counts rows showing a distance; the first page holds 20, and loading more
        // adds the other 2.
        assertEquals(20, countOrders(orders));
        loadMore(orders);
        assertEquals(22, countOrders(orders));

        AppRun.click(list, R.id.viewScreenTwo);
        tapRow((RecyclerView) list.findViewById(R.id.rvScreen), "1公里内");
        assertEquals("1公里内", text(list, R.id.tvTwo));
        // Under the 1 km filter the 21 close orders remain and the one 4.4 km away is gone.
        loadMore(orders);
        assertEquals(21, countOrders(orders));
        assertTrue(rows(orders).stream().noneMatch(row -> row.contains("远处")));

        // An order added after the list loaded appears only after refresh reads the store again.
        order("新单", "102", 117.18, 34.26);
        ((com.jcodecraeer.xrecyclerview.XRecyclerView) orders).refresh();
        TestServer.settle();
        assertTrue(rows(orders).stream().anyMatch(row -> row.contains("|新单|")));
    }

    static long countOrders(RecyclerView list) {
        return countRows(list, " km");
    }

    /** The rows that show one of the texts. */
    static long countRows(RecyclerView list, String... texts) {
        return rows(list).stream().filter(row -> Arrays.stream(texts).anyMatch(row::contains)).count();
    }

    static void loadMore(RecyclerView list) throws Exception {
        for (int i = 0; i < 3; i++) {
            // With no window the list is measured and laid out at a fixed 480×800, scrolled to its
            // last position, laid out again so the scroll takes effect, and then told it is idle.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            list.layout(0, 0, 480, 800);
            list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            // Each round settles the server so a page's request completes before the next round
            // starts.
            TestServer.settle();
        }
    }

    @Test
    public void verifiedWorkerBidsOnAnOrderFromItsDetail() throws Exception {
        // With orderIfYugu "1" the bid asks for an estimated price in a dialog; order() sets "2".
        order("擦玻璃", "101", 117.18, 34.261).addProperty("orderIfYugu", "1");
        JieDanActivity hall = hall(worker());
        tapRow((RecyclerView) hall.findViewById(R.id.rvWordOrder), "擦玻璃");
        WorkDetialActivity detail = AppRun.next(WorkDetialActivity.class);
        assertEquals("擦玻璃", text(detail, R.id.tvWorkTitle));
        assertEquals("已报名师傅(0)", text(detail, R.id.tvWorkNum));
        assertEquals("王女士", text(detail, R.id.tvUserName));
        AppRun.click(detail, R.id.btnSingle);
        Dialog estimate = shown(android.support.v7.app.AlertDialog.class);
        estimate.findViewById(R.id.btnQianDan).performClick();
        // An empty price is refused before any request; 150 is then accepted.
        assertEquals("请填写预估价格", ShadowToast.getTextOfLatestToast());
        ((TextView) estimate.findViewById(R.id.etYuGuJia)).setText("150");
        estimate.findViewById(R.id.btnQianDan).performClick();
        TestServer.settle();

        assertEquals("竞单成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        // The bid is stored for worker 2 with its price, the worker has 9 userGongjuan left, and
        // the order moves from status 1 to 2.
        JsonObject bid = server.store.find("orderWorkers", "orderId", "1");
        assertEquals("2", bid.get("userId").getAsString());
        assertEquals("150", bid.get("workerMoney").getAsString());
        assertEquals(9, user("2").get("userGongjuan").getAsInt());
        assertEquals(2, server.store.find("orders", "orderId", "1").get("orderStatus").getAsInt());
    }

    @Test
    public void orderVoiceThatCannotBePlayedLeavesItsButtonEnabled() throws Exception {
        String voice = "https://api.example/jiazheng/upload/broken.amr";
        order("擦玻璃", "101", 117.18, 34.261).addProperty("orderYuYin", voice);
        // The shadow player throws IOException for this source, so playback fails as soon as it
        // starts.
        ShadowMediaPlayer.addException(DataSource.toDataSource(voice), new IOException("unplayable"));
        WorkDetialActivity detail = open("13800000002", WorkDetialActivity.class, "id", "1", "type", "1", "userState", "9");
        AppRun.click(detail, R.id.viewYuYin);
        assertTrue(detail.findViewById(R.id.viewYuYin).isEnabled());
    }

    @Test
    public void biddingKeepsOutUnverifiedUsersAndAsksForTicketsAndSkills() throws Exception {
        order("擦玻璃", "101", 117.18, 34.261);
        order("月嫂", "201", 117.18, 34.261);
        // Worker 2 is made unverified, so the bid button on the hall's detail opens the
        // verification screen.
        user("2").addProperty("userType", 0);
        user("2").addProperty("userIfPass", 2);
        user("2").addProperty("userIfFace", 2);
        JieDanActivity hall = hall(worker());
        tapRow((RecyclerView) hall.findViewById(R.id.rvWordOrder), "擦玻璃");
        AppRun.click(AppRun.next(WorkDetialActivity.class), R.id.btnSingle);
        AppRun.next(RenZhengActivity.class);
        // Opened with type 2, the bid only shows the loading toast and the order stays at status
        // 1.
        WorkDetialActivity pushed = open("13800000002", WorkDetialActivity.class, "id", "1", "type", "2");
        AppRun.click(pushed, R.id.btnSingle);
        assertEquals("数据加载中", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store.find("orders", "orderId", "1").get("orderStatus").getAsInt());

        // A verified worker with 0 userGongjuan is offered the ticket dialog instead of bidding.
        user("2").addProperty("userType", 1);
        user("2").addProperty("userGongjuan", 0);
        WorkDetialActivity detail = open("13800000002", WorkDetialActivity.class, "id", "1", "type", "1", "userState", "9");
        AppRun.click(detail, R.id.btnSingle);
        assertTrue(shown(BuyWorkTicketDialog.class).isShowing());

        // With tickets but no matching skill for the 201 order, the bid is refused, and the
        // dialog's button opens skill settings; no tickets are spent and no bid is stored.
        user("2").addProperty("userGongjuan", 3);
        detail = open("13800000002", WorkDetialActivity.class, "id", "2", "type", "1", "userState", "9");
        AppRun.click(detail, R.id.btnSingle);
        assertEquals("用户未认证该技能！", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnQianDan).performClick();
        assertEquals("skillSet", AppRun.next(SkillSetActivity.class).getIntent().getStringExtra("type"));
        assertEquals(3, user("2").get("userGongjuan").getAsInt());
        assertTrue(server.store.table("orderWorkers").isEmpty());

        // The customer viewing their own order gets no bottom buttons.
        detail = open("13800000001", WorkDetialActivity.class, "id", "1", "type", "1", "userState", "9");
        assertEquals(View.GONE, detail.findViewById(R.id.viewBottomBtn).getVisibility());
    }

    @Test
    public void pushedOrderShowsItsDialogAndIsRobbedOrRefused() throws Exception {
        MainActivity main = worker();
        // Set before the orders are inserted, so OrderApi.opened makes a push row for worker 2 for
        // each order.
        user("2").addProperty("ifOpenWork", 1);
        order("修空调", "302", 117.18, 34.261);
        order("通下水道", "601", 117.18, 34.262);
        assertEquals(2, server.store.where("pushes", "userId", "2").size());

        // Push type 1 for order 1 shows its dialog with the title and the city; robbing it opens
        // the detail with the refuse button visible and closes the dialog.
        deliver("1", "1");
        TestServer.settle();
        Dialog dialog = shown(JPushOrderDialog.class);
        assertTrue(dialog.isShowing());
        assertEquals("修空调", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("江苏省徐州市鼓楼区", ((TextView) dialog.findViewById(R.id.tvArea)).getText().toString());
        dialog.findViewById(R.id.btnRobOrder).performClick();
        WorkDetialActivity detail = AppRun.next(WorkDetialActivity.class);
        assertEquals("修空调", text(detail, R.id.tvWorkTitle));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnRefuseOrder).getVisibility());
        assertFalse(dialog.isShowing());

        // Refusing order 2 from its pushed dialog removes it from the hall, so only order 1 is
        // listed.
        deliver("1", "2");
        TestServer.settle();
        dialog = shown(JPushOrderDialog.class);
        dialog.findViewById(R.id.btnRefuseOrder).performClick();
        TestServer.settle();
        assertEquals("已拒绝该订单", ShadowToast.getTextOfLatestToast());
        List<String> rows = rows((RecyclerView) hall(main).findViewById(R.id.rvWordOrder));
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).contains("|修空调|"));
    }
}
