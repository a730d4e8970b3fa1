/*
 * Robolectric tests drive the app's insurance screens against a StubServer started before each
 * test. Each test logs in as the customer or the worker, then checks both the screens and the rows
 * the server keeps in its store. Helpers open a screen by tapping a view and taking the activity
 * it starts, read the rules page the WebView was given, and submit a social insurance form through
 * its confirm dialog. Several tests write rows or change a user record before logging in, so the
 * screens load that data. Others cut the connection while a screen loads and reconnect in a
 * finally block, so later steps reach the server again.
 */
package com.zaltatro.android.housekeping;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.suke.widget.SwitchButton;
import com.zaltatro.android.housekeping.activity.GeRenSheBaoActivity;
import com.zaltatro.android.housekeping.activity.GuiZeActivity;
import com.zaltatro.android.housekeping.activity.MainActivity;
import com.zaltatro.android.housekeping.activity.QiYeSheBaoActivity;
import com.zaltatro.android.housekeping.activity.SearchActivity;
import com.zaltatro.android.housekeping.activity.SheBaoOnlinePaymentActivity;
import com.zaltatro.android.housekeping.activity.YiWaiXianActivity;
import com.zaltatro.android.housekeping.activity.YuanGongZhiJiaActivity;
import com.zaltatro.android.housekeping.dialog.SheBaoSubmitDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import jiazheng.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Accident insurance, personal and company social insurance, its online payments, the employee home. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceTest {
    /**
     * Login phones of the customer (user record "1" in these tests) and the worker (user "2");
     * WORKER_ID is the number salary rows carry as userNo and the employee home is searched with.
     */
    private static final String CUSTOMER = "13800000001", WORKER = "13800000002", WORKER_ID = "320302198509213018";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started afresh for each test; tests such as the failed-load one rely on
        // the customer's balance being back at 500 however earlier tests spent it.
        server = TestServer.start();
        // Coordinates are set as system properties before any screen starts.
        System.setProperty("stub.location.lat", "34.26");
        System.setProperty("stub.location.lng", "117.18");
    }

    /**
     * Reads the record straight from the server's store, so assertions see what the server saved
     * rather than what a screen shows.
     */
    private JsonObject user(String id) {
        return server.store.find("users", "userId", id);
    }

    private static String text(Activity screen, int id) {
        return String.valueOf(((TextView) screen.findViewById(id)).getText());
    }

    /** Taps the view and gives the screen it starts. */
    private static <T extends Activity> T open(Activity from, int id, Class<T> screen) throws Exception {
        AppRun.click(from, id);
        return AppRun.next(screen);
    }

    /** The Mine tab's accident insurance: its rules page, read, then the insurance screen. */
    private static YiWaiXianActivity accidentInsurance(MainActivity main) throws Exception {
        // The Mine tab must already be shown, as each caller taps viewMine first; GuiZeActivity is
        // the shared rules page, and the button label and page text checked here tell the accident
        // insurance rules from the social insurance ones.
        GuiZeActivity rules = open(main, R.id.viewYiWaiXian, GuiZeActivity.class);
        assertEquals("已阅读", text(rules, R.id.btnSubmit));
        assertTrue(rulesText(rules).contains("意外伤害险为服务人员在工作期间发生的意外伤害提供保障"));
        return open(rules, R.id.btnSubmit, YiWaiXianActivity.class);
    }

    private static String rulesText(GuiZeActivity rules) {
        // Robolectric renders no page, so the rules text is read from the HTML last handed to the
        // WebView through loadDataWithBaseURL, via its shadow.
        return shadowOf((WebView) rules.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
    }

    /** Today moved on by each number of months in turn, as the server keeps an expiry date. */
    private static String monthsOn(int... steps) {
        // Steps are added one at a time because Calendar.add clamps the day to the month's length
        // at each step: from the 30th of November, adding 3 gives the 28th of February (29th in a
        // leap year) and 1 more gives the 28th of March, whereas adding 4 at once gives the 30th
        // of March.
        Calendar date = Calendar.getInstance();
        for (int months : steps) date.add(Calendar.MONTH, months);
        // The pattern has no leading zeros, so the fifth of March formats with month 3 and day 5
        // as single digits.
        return new SimpleDateFormat("yyyy-M-d").format(date.getTime());
    }

    /**
     * The submit tap must raise SheBaoSubmitDialog; its sure button sends the application, settle
     * lets the server call finish, and only then is the form expected to be finishing.
     */
    private static void submitAndConfirm(Activity form) throws Exception {
        AppRun.click(form, R.id.btnSubmit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SheBaoSubmitDialog);
        dialog.findViewById(R.id.btnSure).performClick();
        TestServer.settle();
        assertTrue(form.isFinishing());
    }

    /**
     * Price 20.0 a month, and two taps on add take the default 1 month to 3: 3 × 20.0 = 60.0, so
     * paying from the balance takes the customer from 500 to 440, with expiry three months on,
     * also shown on the Mine tab. Renewal then charges one month, 440 − 20 = 420, and moves the
     * expiry one month past the stored one.
     */
    @Test
    public void accidentInsuranceIsBoughtAndRenewedWithTheBalance() throws Exception {
        MainActivity main = AppRun.login(CUSTOMER, "123456", MainActivity.class);
        AppRun.click(main, R.id.viewMine);
        YiWaiXianActivity buy = accidentInsurance(main);
        assertEquals("王丽", text(buy, R.id.tvName));
        assertEquals("320302199007081427", text(buy, R.id.tvIdNum));
        assertEquals("20.0", text(buy, R.id.tvPrice));
        AppRun.click(buy, R.id.viewAdd);
        AppRun.click(buy, R.id.viewAdd);
        assertEquals("3个月", text(buy, R.id.tvMonth));
        assertEquals("¥60.0", text(buy, R.id.tvPayMoney));
        AppRun.click(buy, R.id.viewYuEPayment);
        AppRun.click(buy, R.id.btnPayment);
        assertTrue(buy.isFinishing());
        assertEquals("440", user("1").get("userMoney").getAsString());
        assertEquals(monthsOn(3), user("1").get("baoxianApplyType").getAsString());
        assertEquals(monthsOn(3), text(main, R.id.tvValidTime));

        // The second pass through the rules page lands on the same screen, which now offers
        // renewal and shows the stored expiry.
        YiWaiXianActivity renew = accidentInsurance(main);
        assertEquals("立即续费", text(renew, R.id.btnPayment));
        assertEquals(monthsOn(3), text(renew, R.id.tvValidTime));
        // Renewal takes three taps here: the renew button, the balance option, then the button
        // again.
        AppRun.click(renew, R.id.btnPayment);
        AppRun.click(renew, R.id.viewYuEPayment);
        AppRun.click(renew, R.id.btnPayment);
        assertEquals("420", user("1").get("userMoney").getAsString());
        assertEquals(monthsOn(3, 1), user("1").get("baoxianApplyType").getAsString());
    }

    /**
     * The screen opens while the server is cut off, so its data never arrives and the name stays
     * empty; after reconnecting, the pay tap still does nothing: no payment row, balance still
     * 500.
     */
    @Test
    public void accidentInsurancePaymentTappedWhileItsDataFailedToLoadDoesNothing() throws Exception {
        MainActivity main = AppRun.login(CUSTOMER, "123456", MainActivity.class);
        AppRun.click(main, R.id.viewMine);
        GuiZeActivity rules = open(main, R.id.viewYiWaiXian, GuiZeActivity.class);
        YiWaiXianActivity buy;
        TestServer.cutOff();
        try {
            buy = open(rules, R.id.btnSubmit, YiWaiXianActivity.class);
        } finally {
            TestServer.reconnect();
        }
        assertEquals("", text(buy, R.id.tvName));
        AppRun.click(buy, R.id.btnPayment);
        assertFalse(buy.isFinishing());
        assertTrue(server.store.table("payments").isEmpty());
        assertEquals("500", user("1").get("userMoney").getAsString());
    }

    /**
     * One month is the floor, so the minus tap only toasts. Two pay taps, the first with the
     * default method and the second after choosing Alipay, leave two payment rows, yet the
     * cancelled Alipay answer leaves balance and expiry untouched.
     */
    @Test
    public void accidentInsuranceStaysUnpaidWithAlipayOrWeChatAndAShortBalanceIsRefused() throws Exception {
        MainActivity main = AppRun.login(CUSTOMER, "123456", MainActivity.class);
        AppRun.click(main, R.id.viewMine);
        YiWaiXianActivity buy = accidentInsurance(main);
        AppRun.click(buy, R.id.viewJian);
        assertEquals("至少购买1个月", ShadowToast.getTextOfLatestToast());
        AppRun.click(buy, R.id.btnPayment);
        AppRun.click(buy, R.id.viewAliPayment);
        AppRun.click(buy, R.id.btnPayment);
        TestServer.waitUntil("Alipay's answer", () -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server.store.table("payments").size());
        assertEquals("500", user("1").get("userMoney").getAsString());
        assertNull(user("1").get("baoxianApplyType"));

        // The balance is set straight in the store to 10, below the 20.0 a month costs, so paying
        // from it is refused with a toast and the screen stays open.
        user("1").addProperty("userMoney", "10");
        AppRun.click(buy, R.id.viewYuEPayment);
        AppRun.click(buy, R.id.btnPayment);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertFalse(buy.isFinishing());
        assertEquals("10", user("1").get("userMoney").getAsString());
        assertNull(user("1").get("baoxianApplyType"));
    }

    /**
     * The shared rules screen shows a next-step button here, and the form is filled from the
     * customer's record. tvSanXian picks the set stored as "1,2,3", and with sbPayment switched
     * off the record stores online as "1". Submitting finishes the rules page too; usershebaoType
     * "1" marks this form against "2" for the company one.
     */
    @Test
    public void personalSocialInsuranceIsAppliedForFromItsRules() throws Exception {
        MainActivity main = AppRun.login(CUSTOMER, "123456", MainActivity.class);
        GuiZeActivity rules = open(main, R.id.viewGeRenSheBao, GuiZeActivity.class);
        assertEquals("下一步", text(rules, R.id.btnSubmit));
        assertTrue(rulesText(rules).contains("个人社保按月缴纳"));
        GeRenSheBaoActivity form = open(rules, R.id.btnSubmit, GeRenSheBaoActivity.class);
        assertEquals("王丽", text(form, R.id.tvName));
        assertEquals("320302199007081427", text(form, R.id.tvIdNum));
        assertEquals(CUSTOMER, text(form, R.id.tvPhone));
        AppRun.click(form, R.id.tvSanXian);
        ((SwitchButton) form.findViewById(R.id.sbPayment)).toggle(false);
        submitAndConfirm(form);
        assertTrue(rules.isFinishing());
        JsonObject apply = server.store.find("shebaoApplies", "userId", "1");
        assertEquals("1", apply.get("usershebaoType").getAsString());
        assertEquals("1,2,3", apply.get("baoxianTypes").getAsString());
        assertEquals("1", apply.get("online").getAsString());
    }

    @Test
    public void companySocialInsuranceIsAppliedForWithTheCertifiedCompany() throws Exception {
        // The worker gets userType 2 and a company row before login, so the company form is filled
        // from that row; tvWuXian picks the set stored as "1,2,3,4,5".
        user("2").addProperty("userType", 2);
        JsonObject company = new JsonObject();
        company.addProperty("userId", "2");
        company.addProperty("companyName", "徐州安心家政有限公司");
        company.addProperty("companyZhizhaoNo", "91320300MA1N2X3Y4Z");
        company.addProperty("companyFaren", "李强");
        server.store.table("companies").add(company);
        MainActivity main = AppRun.login(WORKER, "123456", MainActivity.class);
        GuiZeActivity rules = open(main, R.id.viewQiYeSheBao, GuiZeActivity.class);
        assertTrue(rulesText(rules).contains("企业为员工缴纳社保"));
        QiYeSheBaoActivity form = open(rules, R.id.btnSubmit, QiYeSheBaoActivity.class);
        assertEquals("徐州安心家政有限公司", text(form, R.id.tvQiYeName));
        assertEquals("91320300MA1N2X3Y4Z", text(form, R.id.tvIdNum));
        assertEquals(WORKER, text(form, R.id.tvPhone));
        AppRun.click(form, R.id.tvWuXian);
        submitAndConfirm(form);
        JsonObject apply = server.store.find("shebaoApplies", "userId", "2");
        assertEquals("2", apply.get("usershebaoType").getAsString());
        assertEquals("1,2,3,4,5", apply.get("baoxianTypes").getAsString());
    }

    @Test
    public void socialInsuranceFormsOfAnUncertifiedCompanySubmitNothing() throws Exception {
        // The customer has no company row: opening the form toasts a request to certify first, and
        // submitting only toasts that data is loading, storing no application.
        MainActivity main = AppRun.login(CUSTOMER, "123456", MainActivity.class);
        QiYeSheBaoActivity form = open(open(main, R.id.viewQiYeSheBao, GuiZeActivity.class), R.id.btnSubmit, QiYeSheBaoActivity.class);
        assertEquals("请先完成企业认证", ShadowToast.getTextOfLatestToast());
        AppRun.click(form, R.id.btnSubmit);
        assertEquals("数据加载中", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.table("shebaoApplies").isEmpty());
    }

    @Test
    public void onlinePaymentListsTheUsersItemsPaidOnline() throws Exception {
        // Three applications: two of the customer's, with online "1" and "2", and one of the
        // worker's. The list must show the customer's online items with their amounts and leave
        // out the others; the asserted names and amounts are how the screen renders them.
        apply("1", "1", "1", "1,4");
        apply("1", "2", "2", "2");
        apply("2", "1", "1", "5");
        MainActivity main = AppRun.login(CUSTOMER, "123456", MainActivity.class);
        SheBaoOnlinePaymentActivity payments = open(main, R.id.viewSheBaoPayment, SheBaoOnlinePaymentActivity.class);
        View list = payments.findViewById(R.id.rvBaoXian);
        assertTrue(AppRun.shows(list, "医疗保险") && AppRun.shows(list, "320.00") && AppRun.shows(list, "工伤保险") && AppRun.shows(list, "20.00"));
        assertFalse(AppRun.shows(list, "养老保险") || AppRun.shows(list, "生育保险"));
    }

    /**
     * Stores a social insurance application; insert fills the applyId key named here.
     */
    private void apply(String userId, String kind, String online, String types) {
        JsonObject apply = new JsonObject();
        apply.addProperty("userId", userId);
        apply.addProperty("usershebaoType", kind);
        apply.addProperty("online", online);
        apply.addProperty("baoxianTypes", types);
        server.store.insert("shebaoApplies", "applyId", apply);
    }

    /**
     * Builds one month's salary row for the worker, keyed by WORKER_ID: the first amount goes in
     * as base pay and each later one as a social insurance deduction, with the label in tableId
     * and the amount in tableName.
     */
    private void salary(String month, String... amounts) {
        JsonObject salary = new JsonObject();
        salary.addProperty("userNo", WORKER_ID);
        salary.addProperty("time", month);
        JsonArray items = new JsonArray();
        for (int i = 0; i < amounts.length; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("tableId", i == 0 ? "基本工资" : "社保代扣");
            item.addProperty("tableName", amounts[i]);
            items.add(item);
        }
        salary.add("datas", items);
        server.store.table("salaries").add(salary);
    }

    @Test
    public void employeeHomeShowsTheSalaryOfEachMonth() throws Exception {
        Calendar month = Calendar.getInstance();
        // Seeded salaries are cleared so only the two months below exist: this month nets 3000.00
        // − 320.50 = 2679.50, and last month has 2800 alone, shown as 2800.00.
        server.store.table("salaries").clear();
        salary(new SimpleDateFormat("yyyy-MM").format(month.getTime()), "3000.00", "-320.50");
        month.add(Calendar.MONTH, -1);
        salary(new SimpleDateFormat("yyyy-MM").format(month.getTime()), "2800");
        MainActivity main = AppRun.login(WORKER, "123456", MainActivity.class);
        YuanGongZhiJiaActivity home = open(main, R.id.viewYuanGongZhiJia, YuanGongZhiJiaActivity.class);
        AppRun.type(home, R.id.etWorkNum, WORKER_ID);
        AppRun.type(home, R.id.etPwd, "666666");
        SearchActivity search = open(home, R.id.btnSearch, SearchActivity.class);
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(new Date()), text(search, R.id.tvCurrentMonth));
        assertEquals("2679.50", text(search, R.id.tvShiFa));
        assertTrue(AppRun.shows(search.findViewById(R.id.rvWorkMoney), "社保代扣"));
        // The down arrow from the current month is refused with a toast, while each up arrow goes
        // one month back; two months back has no row, so the no-data view replaces the salary
        // view.
        AppRun.click(search, R.id.viewDownMonth);
        assertEquals("请选择正确月份", ShadowToast.getTextOfLatestToast());
        AppRun.click(search, R.id.viewUpMonth);
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(month.getTime()), text(search, R.id.tvCurrentMonth));
        assertEquals("2800.00", text(search, R.id.tvShiFa));
        AppRun.click(search, R.id.viewUpMonth);
        assertEquals(View.VISIBLE, search.findViewById(R.id.viewNoData).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.viewWorkMoney).getVisibility());
    }

    @Test
    public void employeeHomeChecksTheIdNumberAndPassword() throws Exception {
        MainActivity main = AppRun.login(WORKER, "123456", MainActivity.class);
        YuanGongZhiJiaActivity home = open(main, R.id.viewYuanGongZhiJia, YuanGongZhiJiaActivity.class);
        // Each try pairs an ID, a password and the expected toast; the second ID differs from
        // WORKER_ID only in its last character. The empty while loop below drains the activities
        // started so far, so the null check after each try sees only starts caused by that try.
        String[][] tries = {{"", "666666", "请填写身份证号"}, {"320302198509213019", "666666", "身份证号有误，请重新输入"},
                {WORKER_ID, "", "请填写密码"}, {WORKER_ID, "000000", "密码错误"}};
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        for (String[] attempt : tries) {
            AppRun.type(home, R.id.etWorkNum, attempt[0]);
            AppRun.type(home, R.id.etPwd, attempt[1]);
            AppRun.click(home, R.id.btnSearch);
            assertEquals(attempt[2], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
        // An ID that passes the screen's own checks but matches no employee still opens the search
        // screen, which toasts the mismatch and shows no data.
        AppRun.type(home, R.id.etWorkNum, "32030219920214303X");
        AppRun.type(home, R.id.etPwd, "666666");
        SearchActivity search = open(home, R.id.btnSearch, SearchActivity.class);
        assertEquals("身份证号与员工信息不符", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, search.findViewById(R.id.viewNoData).getVisibility());
    }
}
