/*
 * Drives the logged-in customer through the nearby map, search, worker profiles and reviews, the
 * discover feed, messages and the social-insurance calculator, using Robolectric against a test
 * server started before every test. Each test logs in, opens a bottom tab with tab(), acts on
 * views, and follows each click with TestServer.settle() so server replies reach the screens
 * before the assertions run. Screens the app starts are not launched by themselves: started()
 * reads each one off the application's started-activity queue, and open() builds the activity from
 * that intent. Most list rows are found by the text they show rather than by their position.
 */
package com.zaltatro.android.housekeping;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.TextureMapView;
import com.google.gson.JsonObject;
import com.zaltatro.android.housekeping.activity.FaXianDetailActivity;
import com.zaltatro.android.housekeping.activity.MainActivity;
import com.zaltatro.android.housekeping.activity.MessageActivity;
import com.zaltatro.android.housekeping.activity.MessageListActivity;
import com.zaltatro.android.housekeping.activity.MoreCommentActivity;
import com.zaltatro.android.housekeping.activity.NearbyWorkerMerchantActivity;
import com.zaltatro.android.housekeping.activity.PersonalMerchantDetailActivity;
import com.zaltatro.android.housekeping.activity.SheBaoJiSuanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import jiazheng.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Nearby tab, search, profiles and reviews, the discover tab and its articles, messages, the social-insurance calculator. */
@RunWith(RobolectricTestRunner.class)
public class NearbyDiscoverTest {
    /**
     * The server of the running test; tests put rows into its store before opening the screens
     * that load them, and read its tables afterwards.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // The position is set before any screen opens; the marker counts and the nearest-first
        // order asserted below are measured around it.
        System.setProperty("stub.location.lat", "34.26");
        System.setProperty("stub.location.lng", "117.18");
    }

    /** Logs the customer in and opens the bottom tab; gives the tab's view. */
    private static View tab(int tabId) throws Exception {
        // Each tab test starts from a fresh login as the same customer, whose own marker the
        // nearby map leaves out.
        MainActivity main = AppRun.login("13800000001", "123456", MainActivity.class);
        return tab(main, tabId);
    }

    private static View tab(MainActivity main, int tabId) throws Exception {
        // Clicking the tab replaces the fragment in R.id.content, and settle() lets that
        // fragment's requests answer first, so the view returned already holds loaded data.
        // Calling it again on the same activity returns the new fragment's view, which is how the
        // unread-dot test sees a rebuilt discover tab.
        main.findViewById(tabId).performClick();
        TestServer.settle();
        return main.getSupportFragmentManager().findFragmentById(R.id.content).getView();
    }

    private static Intent nextStarted() {
        // Each call takes one intent off the queue, so an intent read here is gone for later
        // lookups; the result is null once the queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next screen started whose class (or, without one, action) is the given; skips others. */
    private static Intent started(String what) {
        // Intents ahead of the match are dropped, not put back. An explicit intent is matched by
        // its class name and an implicit one by its action: after a phone tap the queue holds an
        // ACTION_DIAL intent with a null component, so its action is what gets compared.
        for (Intent next; (next = nextStarted()) != null; ) {
            if (what.equals(next.getComponent() == null ? next.getAction() : next.getComponent().getClassName())) return next;
        }
        throw new AssertionError("not started: " + what);
    }

    private static <T extends Activity> T open(Class<T> screen) throws Exception {
        // setup() takes the activity through create, start and resume with the app's own intent,
        // so whatever the app put in that intent reaches the screen; settle() then delivers the
        // screen's first replies.
        T activity = Robolectric.buildActivity(screen, started(screen.getName())).setup().get();
        TestServer.settle();
        return activity;
    }

    /** The list row that shows the text. */
    private static View row(RecyclerView list, String text) {
        // Only attached children are searched, so the row must be laid out on screen; the first
        // child showing the text is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    private static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static void click(View view) throws Exception {
        view.performClick();
        TestServer.settle();
    }

    /** The rows of a list without header views. */
    private static int rows(RecyclerView list) {
        // The adapter counts two items besides the data rows, so an item count of 22 means 20
        // rows.
        return list.getAdapter().getItemCount() - 2;
    }

    @Test
    public void nearbyMapShowsWorkersAroundThePositionByCategoryAndTheCardOpensTheProfileOrDials() throws Exception {
        View nearby = tab(R.id.viewNearby);
        // Markers are read straight from the Baidu map inside the tab's TextureMapView, not from
        // any list.
        BaiduMap map = ((TextureMapView) nearby.findViewById(R.id.bdMapView)).getMap();
        // workers 100, 2 and 101 are near; 102 is in another city, 103 is a company, 1 is the user
        assertEquals(3, map.getMarkers().size());
        click(nearby.findViewById(R.id.ivChooseType));
        // Choosing the category leaves a single marker, the worker who offers it.
        AppRun.tap(nearby.findViewById(R.id.rvCondition), "家庭保洁");
        assertEquals(1, map.getMarkers().size());
        // A marker click fills the bottom card with that worker's name, grade and introduction.
        map.performMarkerClick(map.getMarkers().get(0));
        assertEquals(View.VISIBLE, nearby.findViewById(R.id.viewMsg).getVisibility());
        assertEquals("张师傅", text(nearby, R.id.tvName));
        assertEquals("L3", text(nearby, R.id.tvGrade));
        assertEquals("日常保洁、深度保洁", text(nearby, R.id.tvJianJie));
        click(nearby.findViewById(R.id.ivPhone));
        // The phone icon dials through an implicit intent, so started() matches it by action, and
        // the number travels as a tel: URI.
        assertEquals("tel:13900000100", started(Intent.ACTION_DIAL).getDataString());
        click(nearby.findViewById(R.id.viewMessage));
        PersonalMerchantDetailActivity profile = open(PersonalMerchantDetailActivity.class);
        assertEquals("个人详情", text(profile, R.id.tvTitle));
        assertEquals("张师傅", text(profile, R.id.tvName));

        // Switching to merchants shows one marker, the company that the worker view left out.
        click(nearby.findViewById(R.id.viewMerchant));
        assertEquals(1, map.getMarkers().size());
        map.performMarkerClick(map.getMarkers().get(0));
        assertEquals("洁家家政服务公司", text(nearby, R.id.tvName));
    }

    @Test
    public void searchListsNearbyWorkersAndCompaniesOfferingTheServiceNearestFirst() throws Exception {
        View nearby = tab(R.id.viewNearby);
        ((EditText) nearby.findViewById(R.id.etSearch)).setText("保洁");
        click(nearby.findViewById(R.id.ivSearch));
        NearbyWorkerMerchantActivity results = open(NearbyWorkerMerchantActivity.class);
        RecyclerView list = results.findViewById(R.id.rvNearbyMerchant);
        // Two matches: the nearer worker in the first row, then the company.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(AppRun.shows(list.getChildAt(0), "张师傅"));
        AppRun.tap(list, "洁家家政服务公司");
        PersonalMerchantDetailActivity profile = open(PersonalMerchantDetailActivity.class);
        assertEquals("企业", text(profile, R.id.tvType));
        assertEquals("13900000103", text(profile, R.id.tvPhoneValue));
    }

    @Test
    public void profileCountsOrdersAveragesReviewsAndListsThemAll() throws Exception {
        JsonObject order = new JsonObject();
        order.addProperty("userId", "1");
        order.addProperty("orderStatus", 10);
        // insert gives the order its orderId, which the worker row below copies to link worker 100
        // to this order.
        server.store.insert("orders", "orderId", order);
        JsonObject took = new JsonObject();
        took.add("orderId", order.get("orderId"));
        took.addProperty("userId", "100");
        took.addProperty("workerStatus", "1");
        server.store.table("orderWorkers").add(took);
        JsonObject review = new JsonObject();
        review.addProperty("orderWorkerUserId", "100");
        review.addProperty("userName", "王女士");
        // A 3-star review for worker 100. Together with the reviews the server already holds for
        // him, it gives the profile an average of 4.0 and a full list of three.
        review.addProperty("orderPjXnum", "3");
        review.addProperty("orderPjContent", "还不错");
        server.store.insert("comments", "orderPjId", review);

        View nearby = tab(R.id.viewNearby);
        BaiduMap map = ((TextureMapView) nearby.findViewById(R.id.bdMapView)).getMap();
        // The first marker's card leads, through its head picture, to the profile asserted below.
        map.performMarkerClick(map.getMarkers().get(0));
        click(nearby.findViewById(R.id.ivHead));
        // With the network cut, the profile opens without its data, so a tap on the phone label
        // has no number to dial. reconnect() is in finally so a failure here cannot leave the
        // later steps offline.
        TestServer.cutOff();
        try {
            click(open(PersonalMerchantDetailActivity.class).findViewById(R.id.tvTakePhone)); // the profile did not come: no number yet
        } finally {
            TestServer.reconnect();
        }
        // The card is tapped again to open a second profile, this time with the server reachable.
        click(nearby.findViewById(R.id.ivHead));
        PersonalMerchantDetailActivity profile = open(PersonalMerchantDetailActivity.class);
        assertEquals("张师傅", text(profile, R.id.tvName));
        assertEquals("4.0分", text(profile, R.id.tvScore));
        // The taken-order count is the one linked order row; this worker has sent no orders.
        assertEquals("1", text(profile, R.id.tvTakeOrderNum));
        assertEquals("0", text(profile, R.id.tvSendOrderNum));
        RecyclerView comments = profile.findViewById(R.id.rvComment);
        // The profile's review list holds three items, with the inserted review in the top row.
        assertEquals(3, comments.getAdapter().getItemCount());
        assertTrue(AppRun.shows(comments.getChildAt(0), "还不错"));
        click(profile.findViewById(R.id.tvTakePhone));
        assertEquals("tel:13900000100", started(Intent.ACTION_DIAL).getDataString());
        click(profile.findViewById(R.id.viewLookMore));
        MoreCommentActivity more = open(MoreCommentActivity.class);
        View list = more.findViewById(R.id.rvLookMoreComment);
        assertTrue(AppRun.shows(list, "还不错") && AppRun.shows(list, "态度很好。") && AppRun.shows(list, "打扫得很干净，准时上门。"));
    }

    @Test
    public void moreReviewsLoadAPageThatFailedAgain() throws Exception {
        // Nineteen more reviews join the ones the server already holds for worker 100, 21 in all
        // against a first page of 20, so the last review can only come from a second page.
        for (int i = 1; i <= 19; i++) {
            JsonObject review = new JsonObject();
            review.addProperty("orderWorkerUserId", "100");
            review.addProperty("userName", "王女士");
            review.addProperty("orderPjXnum", "5");
            review.addProperty("orderPjContent", "好评" + i);
            server.store.insert("comments", "orderPjId", review);
        }
        View nearby = tab(R.id.viewNearby);
        BaiduMap map = ((TextureMapView) nearby.findViewById(R.id.bdMapView)).getMap();
        map.performMarkerClick(map.getMarkers().get(0));
        click(nearby.findViewById(R.id.ivHead));
        click(open(PersonalMerchantDetailActivity.class).findViewById(R.id.viewLookMore));
        RecyclerView list = open(MoreCommentActivity.class).findViewById(R.id.rvLookMoreComment);
        assertEquals(20, rows(list));
        AppRun.loadMoreAfterAFailedLoad(list);
        // The count rising from 20 to 21 shows that the second page arrived after the helper's
        // failed load.
        assertEquals(21, rows(list));
    }

    @Test
    public void discoverShowsBannersAndCategoriesPagesArticlesAndCountsAReading() throws Exception {
        // Twenty unread articles of kind 1 fill the first page and push the server's own article
        // onto the next page.
        for (int i = 1; i <= 20; i++) {
            JsonObject article = new JsonObject();
            article.addProperty("_type", "1");
            article.addProperty("zxNewtitle", "新闻" + i);
            article.addProperty("zxAddtime", String.format("2024-06-%02d", i));
            article.addProperty("zxReaders", 0);
            article.addProperty("zxDetails", "<p>正文</p>");
            server.store.insert("zixuns", "zxId", article);
        }
        View discover = tab(R.id.viewSearch);
        // The banner's first child is its ViewPager, whose adapter count is the number of banners.
        assertEquals(2, ((ViewPager) ((ViewGroup) discover.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
        TabLayout tabs = discover.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        RecyclerView list = discover.findViewById(R.id.rvFaXian);
        assertFalse(AppRun.shows(list, "家政服务需求持续增长"));

        AppRun.loadMoreAfterAFailedLoad(list);
        // The list is scrolled to its last item so that row is laid out; shows() only sees
        // attached views.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestServer.settle();
        assertTrue(AppRun.shows(list, "家政服务需求持续增长"));

        // an article of the first page, read after the second page came
        list.scrollToPosition(0);
        TestServer.settle();
        AppRun.tap(list, "新闻20");
        FaXianDetailActivity detail = open(FaXianDetailActivity.class);
        assertEquals("新闻20", text(detail, R.id.tvWebTitle));
        assertEquals("行业资讯", text(detail, R.id.tvWebType));
        // The server's read count goes from 0 to 1, and the row already in the feed shows the new
        // count.
        assertEquals(1, server.store.find("zixuns", "zxNewtitle", "新闻20").get("zxReaders").getAsInt());
        assertTrue(AppRun.shows(row(list, "新闻20"), "1人阅读"));

        // The second tab lists only its own kind, so the article above is gone.
        tabs.getTabAt(1).select();
        TestServer.settle();
        assertTrue(AppRun.shows(list, "灵活就业人员如何缴纳社保"));
        assertFalse(AppRun.shows(list, "新闻20"));
    }

    @Test
    public void readingAKindOfMessagesClearsItsCountAndTheUnreadDot() throws Exception {
        // Logs in directly so the same MainActivity can switch tabs away and back later.
        MainActivity main = AppRun.login("13800000001", "123456", MainActivity.class);
        View discover = tab(main, R.id.viewSearch);
        assertEquals(View.VISIBLE, discover.findViewById(R.id.viewRedCircle).getVisibility());
        click(discover.findViewById(R.id.viewRight));
        MessageActivity kinds = open(MessageActivity.class);
        RecyclerView kindList = kinds.findViewById(R.id.rvMessage);
        // The system kind shows its unread count of 2. The task kind has none, so its count view
        // is hidden rather than showing 0.
        assertTrue(AppRun.shows(row(kindList, "系统消息"), "2"));
        assertEquals(View.GONE, row(kindList, "任务提醒").findViewById(R.id.tvMsgCount).getVisibility());

        AppRun.tap(kindList, "系统消息");
        MessageListActivity messages = open(MessageListActivity.class);
        assertEquals("系统消息", text(messages, R.id.tvTitle));
        RecyclerView list = messages.findViewById(R.id.rvMsg);
        assertTrue(AppRun.shows(row(list, "认证通过"), "您的实名认证已通过。"));
        assertTrue(AppRun.shows(list, "欢迎使用"));
        // Once the message list has opened and settled, the kind list underneath no longer shows a
        // count for that kind.
        TestServer.settle();
        assertEquals(View.GONE, row(kindList, "系统消息").findViewById(R.id.tvMsgCount).getVisibility());

        // Leaving the tab and coming back builds a new discover view, which reads the dot afresh.
        tab(main, R.id.viewDaTing);
        discover = tab(main, R.id.viewSearch);
        assertEquals(View.GONE, discover.findViewById(R.id.viewRedCircle).getVisibility());
    }

    @Test
    public void messagesLoadAPageThatFailedAgain() throws Exception {
        // Nineteen system messages for customer 1 join the two already there, 21 against a first
        // page of 20.
        for (int i = 1; i <= 19; i++) {
            JsonObject message = new JsonObject();
            message.addProperty("userId", "1");
            message.addProperty("type", "1");
            message.addProperty("msgCodeName", "通知" + i);
            message.addProperty("msgConent", "服务时间有调整。");
            message.addProperty("msgtime", "2024-06-01 09:00");
            server.store.insert("messages", "msgId", message);
        }
        View discover = tab(R.id.viewSearch);
        click(discover.findViewById(R.id.viewRight));
        AppRun.tap(open(MessageActivity.class).findViewById(R.id.rvMessage), "系统消息");
        RecyclerView list = open(MessageListActivity.class).findViewById(R.id.rvMsg);
        assertEquals(20, rows(list));
        AppRun.loadMoreAfterAFailedLoad(list);
        assertEquals(21, rows(list));
    }

    @Test
    public void calculatorComputesEachInsuranceFromTheServersRates() throws Exception {
        View discover = tab(R.id.viewSearch);
        click(discover.findViewById(R.id.ivSheBao));
        SheBaoJiSuanActivity calculator = open(SheBaoJiSuanActivity.class);
        // With a base of 5000, the personal share is 525, the company share 1285, and the total is
        // their sum, 525 + 1285 = 1810. Pension alone is 400 personal and 800 company, which is 8%
        // and 16% of the base.
        AppRun.type(calculator, R.id.etMoney, "5000");
        AppRun.click(calculator, R.id.btnJiSuan);
        assertEquals("525.00", text(calculator, R.id.tvPerpleMoney));
        assertEquals("1285.00", text(calculator, R.id.tvCompanyMoney));
        assertEquals("1810.00", text(calculator, R.id.tvNeedMoney));
        View rows = calculator.findViewById(R.id.rvSheBao);
        assertTrue(AppRun.shows(row((RecyclerView) rows, "养老保险"), "400.00") && AppRun.shows(row((RecyclerView) rows, "养老保险"), "800.00"));
        // After a result the button becomes a reset: the next click hides the result area and
        // empties the base.
        assertEquals("重新计算", text(calculator, R.id.btnJiSuan));
        AppRun.click(calculator, R.id.btnJiSuan);
        assertEquals(View.GONE, calculator.findViewById(R.id.viewNeed).getVisibility());
        assertEquals("", text(calculator, R.id.etMoney));
    }

    @Test
    public void calculatorAsksForAPositiveBase() throws Exception {
        View discover = tab(R.id.viewSearch);
        click(discover.findViewById(R.id.ivSheBao));
        SheBaoJiSuanActivity calculator = open(SheBaoJiSuanActivity.class);
        // An empty base is refused with a toast before any computing.
        AppRun.click(calculator, R.id.btnJiSuan);
        assertEquals("请填写缴费基数", ShadowToast.getTextOfLatestToast());
        AppRun.click(calculator, R.id.btnJiSuan);
        // Zero is refused as well, and no result area appears.
        AppRun.type(calculator, R.id.etMoney, "0");
        AppRun.click(calculator, R.id.btnJiSuan);
        assertEquals("缴费基数不正确", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, calculator.findViewById(R.id.viewNeed).getVisibility());
    }

    @Test
    public void searchNeedsATextShowsTheHintWhenNobodyNearOffersItAndAProfileWithoutReviewsHasNoMore() throws Exception {
        View nearby = tab(R.id.viewNearby);
        while (nextStarted() != null) ;
        click(nearby.findViewById(R.id.ivSearch));
        assertEquals("请输您想要的服务", ShadowToast.getTextOfLatestToast());
        // An empty search raises the toast and starts no screen.
        assertNull(nextStarted());
        EditText search = nearby.findViewById(R.id.etSearch);
        search.setText("开锁");
        click(nearby.findViewById(R.id.ivSearch));
        NearbyWorkerMerchantActivity none = open(NearbyWorkerMerchantActivity.class);
        // When no nearby worker offers the service, the results screen shows its hint view.
        assertEquals(View.VISIBLE, none.findViewById(R.id.tvHint).getVisibility());

        search.setText("维修");
        click(nearby.findViewById(R.id.ivSearch));
        NearbyWorkerMerchantActivity results = open(NearbyWorkerMerchantActivity.class);
        AppRun.tap(results.findViewById(R.id.rvNearbyMerchant), "赵师傅");
        PersonalMerchantDetailActivity profile = open(PersonalMerchantDetailActivity.class);
        click(profile.findViewById(R.id.viewLookMore));
        // This worker has no reviews, so the more-reviews tap only raises a toast and opens
        // nothing.
        assertEquals("暂无评论", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }
}
