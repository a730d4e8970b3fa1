/*
 * Drives the wallet screens of a logged-in worker against the stub server and checks both what the
 * screens show and what the server stored. Each test starts from the reset seed with the worker
 * signed in on the main screen. It opens screens by clicking entries and then building the started
 * activity from its intent, and settles the main looper so the server's replies are applied before
 * asserting. Several tests edit the worker's row in the server's store directly to set a balance
 * or points, or cut the network to see what a screen does when its data never arrives.
 */
package com.zaltatro.android.housekeping;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zaltatro.android.housekeping.activity.AddBankActivity;
import com.zaltatro.android.housekeping.activity.AgentApplyActivity;
import com.zaltatro.android.housekeping.activity.BuyGongJuanGongFenActivity;
import com.zaltatro.android.housekeping.activity.GongJuanGongFenJiFenActivity;
import com.zaltatro.android.housekeping.activity.MainActivity;
import com.zaltatro.android.housekeping.activity.MyBankActivity;
import com.zaltatro.android.housekeping.activity.MyRecommendActivity;
import com.zaltatro.android.housekeping.activity.RechargeActivity;
import com.zaltatro.android.housekeping.activity.TiXianActivity;
import com.zaltatro.android.housekeping.activity.TiXianTypeActivity;
import com.zaltatro.android.housekeping.activity.TransactionHistoryActivity;
import com.zaltatro.android.housekeping.activity.UnBindAliWxActivity;
import com.zaltatro.android.housekeping.activity.YuEActivity;
import com.zaltatro.android.housekeping.dialog.BuyWorkTicketDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import jiazheng.server.StubServer;
import jiazheng.server.WalletApi;

import static com.zaltatro.android.housekeping.AppRun.click;
import static com.zaltatro.android.housekeping.AppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Balance, top-up, withdrawal, bank cards, work tickets, sharing, agent application. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * The stub server; its store holds the tables the tests read back.
     */
    private StubServer server;
    /**
     * The main screen after login; entries on it and on its Mine tab start the screens under test.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Only the withdrawal test binds an Alipay account, so the property is cleared to keep a
        // value set by an earlier test out of the others.
        System.clearProperty("stub.alipay.account");
        System.setProperty("stub.location.lat", "34.26");
        System.setProperty("stub.location.lng", "117.18");
        // Signs in the account whose row carries userId 2, which is the row worker() returns.
        main = AppRun.login("13800000002", "123456", MainActivity.class);
    }

    private JsonObject worker() {
        // Returns the stored row itself, so addProperty on it changes what the server later
        // replies, and reads see the server's latest changes.
        return server.store.find("users", "userId", "2");
    }

    /** The screen last started of that class (others started on the way are passed over), created and resumed. */
    private static <T extends Activity> T open(Class<T> screen) throws Exception {
        // Settles first so the click's request and the intent it leads to have happened; intents
        // of other classes are dropped from the queue, and if the wanted class never started the
        // loop ends on null and the assertion fails.
        TestServer.settle();
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && !intent.getComponent().getClassName().equals(screen.getName()));
        assertTrue("not started: " + screen.getSimpleName(), intent != null);
        // Robolectric does not start an activity from the recorded intent, so it is built with
        // that intent and run through create, start and resume; settling again lets its first
        // requests complete.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        TestServer.settle();
        return activity;
    }

    private <T extends Activity> T fromMine(int entry, Class<T> screen) throws Exception {
        // Switches to the Mine tab first, because the entry views sit inside that tab's fragment.
        click(main, R.id.viewMine);
        click(main, entry);
        return open(screen);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void assertToast(String text) throws Exception {
        // String.valueOf turns a missing toast into "null", so the wait keeps polling instead of
        // throwing; startsWith lets a toast carry extra text after the expected words.
        TestServer.waitUntil("toast " + text, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(text));
    }

    private static int rows(RecyclerView list) {
        // XRecyclerView's adapter wraps the data rows in a refresh header and a load-more footer,
        // so two are taken off; a plain RecyclerView is counted as is.
        return list.getAdapter().getItemCount() - (list instanceof com.jcodecraeer.xrecyclerview.XRecyclerView ? 2 : 0);
    }

    private static View row(RecyclerView list, int position) {
        // Lays the list out at 480 by 2000 pixels so its view holders are bound; a position that
        // does not fit has no holder, and the call then throws a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(View view) throws Exception {
        // Clicks the view directly, then settles so any request the click sends has its reply
        // applied.
        view.performClick();
        TestServer.settle();
    }

    @Test
    public void balanceAndPagedHistory() throws Exception {
        // Adds 21 rewards of 1 to the seeded balance of 300, giving the 321 shown; the history's
        // first page then holds 20 of the entries.
        for (int i = 1; i <= 21; i++) WalletApi.addMoney(server.store, worker(), BigDecimal.ONE, "奖励" + i);
        YuEActivity yuE = fromMine(R.id.viewYuE, YuEActivity.class);
        assertEquals("321", text(yuE, R.id.tvYuE));

        click(yuE, R.id.viewHistory);
        TransactionHistoryActivity history = open(TransactionHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.rvTransactionList);
        assertEquals(20, rows(list));
        // Position 1 is the first data row, after the list's header; the newest entry, reward 21,
        // comes first.
        assertEquals("奖励21", ((TextView) row(list, 1).findViewById(R.id.tvTransactionTitle)).getText().toString());
        // The 21st entry arrives with the next page, which appends to the first 20.
        AppRun.loadMoreAfterAFailedLoad(list);
        assertEquals(21, rows(list));
    }

    @Test
    public void topUpByAlipayOrWeChatStaysUnpaid() throws Exception {
        YuEActivity yuE = fromMine(R.id.viewYuE, YuEActivity.class);
        click(yuE, R.id.viewRecharge);
        RechargeActivity recharge = open(RechargeActivity.class);
        // An empty amount is refused before any payment is made.
        click(recharge, R.id.btnRecharge);
        assertToast("请填写充值金额");

        type(recharge, R.id.etRechargeMoney, "100");
        click(recharge, R.id.viewAliPayment);
        click(recharge, R.id.btnRecharge);
        // The Alipay payment comes back cancelled and the WeChat one that follows leaves its order
        // unpaid too, so both payments are recorded at 100 while the balance stays at the seeded
        // 300 and the screen stays open.
        assertToast("支付已取消");
        click(recharge, R.id.viewWxPayment);
        click(recharge, R.id.btnRecharge);
        assertEquals(2, server.store.table("payments").size());
        assertEquals("100", server.store.table("payments").get(0).get("money").getAsString());
        assertEquals("300", worker().get("userMoney").getAsString());
        assertFalse(recharge.isFinishing());
    }

    @Test
    public void withdrawToABoundAlipayAccountThenUnbindIt() throws Exception {
        // Set before the screen opens, so the Alipay binding below returns this account; WeChat
        // has none and stays unbound.
        System.setProperty("stub.alipay.account", "lishifu@example.com");
        YuEActivity yuE = fromMine(R.id.viewYuE, YuEActivity.class);
        click(yuE, R.id.viewTiXian);
        TiXianTypeActivity tiXian = open(TiXianTypeActivity.class);
        assertEquals("未绑定", text(tiXian, R.id.tvAli));
        click(tiXian, R.id.viewBindWx);
        assertEquals("未绑定", text(tiXian, R.id.tvWx));
        click(tiXian, R.id.viewBindAli);
        // Binding completes asynchronously, so the test waits for the label to change and then
        // settles whatever else is running.
        TestServer.waitUntil("the Alipay account", () -> text(tiXian, R.id.tvAli).equals("lishifu@example.com"));
        TestServer.settle();

        click(tiXian, R.id.btnSubmit);
        assertToast("请输入提现金额");
        // 301 exceeds the 300 balance and is refused; 100 goes through, leaving 200 both on the
        // server and on the still open balance screen, and the withdrawal row records the bound
        // account.
        type(tiXian, R.id.etTiXian, "301");
        click(tiXian, R.id.btnSubmit);
        assertToast("余额不足");
        type(tiXian, R.id.etTiXian, "100");
        click(tiXian, R.id.btnSubmit);
        assertTrue(tiXian.isFinishing());
        assertEquals("200", worker().get("userMoney").getAsString());
        assertEquals("200", text(yuE, R.id.tvYuE));
        assertEquals("lishifu@example.com", server.store.table("withdrawals").get(0).get("account").getAsString());

        click(yuE, R.id.viewTiXian);
        TiXianTypeActivity again = open(TiXianTypeActivity.class);
        // The right-hand title view opens the unbinding screen; confirming in its dialog must
        // clear the label there and on the withdrawal screen behind it, and remove the account
        // from the worker's row.
        click(again, R.id.viewTvRight);
        UnBindAliWxActivity unBind = open(UnBindAliWxActivity.class);
        click(unBind, R.id.tvUnBindAli);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnSure));
        assertEquals("未绑定", text(unBind, R.id.tvAli));
        assertEquals("未绑定", text(again, R.id.tvAli));
        assertFalse(worker().has("_aliAccount"));
    }

    @Test
    public void addABankCardWithTheSmsCodeChooseItAndUnbindIt() throws Exception {
        click(main, R.id.viewTiXian);
        TiXianActivity tiXian = open(TiXianActivity.class);
        click(tiXian, R.id.viewChooseBank);
        MyBankActivity banks = open(MyBankActivity.class);
        assertEquals(View.VISIBLE, banks.findViewById(R.id.ivNoBank).getVisibility());
        click(banks, R.id.viewRight);
        AddBankActivity add = open(AddBankActivity.class);
        // A number the bank lookup does not know is refused; the second one resolves to a bank
        // name before the phone and code step.
        type(add, R.id.etBankNum, "1234567890123456");
        click(add, R.id.btnAddNext);
        assertToast("未查询到该卡所属银行");
        type(add, R.id.etBankNum, "6222020200112233445");
        click(add, R.id.btnAddNext);
        assertEquals("中国工商银行", text(add, R.id.tvBankName));
        type(add, R.id.etPhone, "13800000002");
        click(add, R.id.btnCode);
        // Reads the code the server sent to this phone; the wrong code typed next is built to
        // differ from it, whatever it is.
        String code = server.store.lastSms("13800000002", "3");
        type(add, R.id.etCode, code.equals("111111") ? "222222" : "111111");
        click(add, R.id.btnAddNext);
        assertToast("验证码错误");
        type(add, R.id.etCode, code);
        click(add, R.id.btnAddNext);
        assertTrue(add.isFinishing());

        // MyBankActivity stayed open behind the add screen, so its list now shows the new card;
        // tapping the row picks it for the withdrawal screen.
        RecyclerView list = banks.findViewById(R.id.rvBank);
        assertEquals(1, rows(list));
        tap(row(list, 0));
        assertEquals("中国工商银行", text(tiXian, R.id.tvBankName));
        // The tail shown is the card number's last four digits, 3445 of 6222020200112233445.
        assertEquals("尾号3445储蓄卡", text(tiXian, R.id.tvEndNum));

        click(tiXian, R.id.viewChooseBank);
        banks = open(MyBankActivity.class);
        // Unbinding from the row empties both the list and the server's bankCards table.
        tap(row(banks.findViewById(R.id.rvBank), 0).findViewById(R.id.tvUnBind));
        assertEquals(0, rows(banks.findViewById(R.id.rvBank)));
        assertTrue(server.store.table("bankCards").isEmpty());
    }

    @Test
    public void buyTicketsWithTheBalanceAndExchangePoints() throws Exception {
        GongJuanGongFenJiFenActivity tickets = fromMine(R.id.viewGongJuan, GongJuanGongFenJiFenActivity.class);
        // The seed holds 10 tickets; this screen shows tickets, points or credits depending on the
        // entry that opened it.
        assertEquals("10", text(tickets, R.id.tvGongJuanNum));
        click(tickets, R.id.tvHint);
        BuyGongJuanGongFenActivity buy = open(BuyGongJuanGongFenActivity.class);
        assertEquals(3, rows(buy.findViewById(R.id.rvGongJuanFen)));
        click(buy, R.id.viewAliPayment);
        click(buy, R.id.btnBuy);
        assertToast("支付已取消");
        // A balance of 4 is short of the price; with 300 the purchase adds 5 tickets and takes 5
        // from the balance, leaving 295 and 15 tickets with one history row.
        worker().addProperty("userMoney", "4");
        click(buy, R.id.viewYuEPayment);
        click(buy, R.id.btnBuy);
        assertToast("余额不足");
        worker().addProperty("userMoney", "300");
        click(buy, R.id.btnBuy);
        assertTrue(buy.isFinishing());
        assertEquals("295", worker().get("userMoney").getAsString());
        assertEquals("15", text(tickets, R.id.tvGongJuanNum));
        assertEquals(1, rows(tickets.findViewById(R.id.rvGongJuan)));

        click(main, R.id.viewGongFen);
        // The points screen opens with the network cut, so its data never arrives and the exchange
        // hint leads nowhere; reconnecting in finally restores the proxy even if an assertion
        // fails.
        TestServer.cutOff();
        GongJuanGongFenJiFenActivity points;
        try {
            points = open(GongJuanGongFenJiFenActivity.class);
            click(points, R.id.tvHint); // the points did not come: nothing to exchange
        } finally {
            TestServer.reconnect();
        }
        ((XRecyclerView) points.findViewById(R.id.rvGongJuan)).refresh();
        TestServer.settle();
        assertEquals("50", text(points, R.id.tvGongJuanNum));
        click(points, R.id.tvHint);
        BuyGongJuanGongFenActivity exchange = open(BuyGongJuanGongFenActivity.class);
        assertEquals("现有工分：50分", text(exchange, R.id.tvNowHave));
        // Exchanging takes 10 points for 1 ticket: points go from 50 to 40 and tickets from 15 to
        // 16.
        click(exchange, R.id.btnBuy);
        assertToast("兑换成功");
        assertEquals("40", text(points, R.id.tvGongJuanNum));
        assertEquals(16, worker().get("userGongjuan").getAsInt());
        click(main, R.id.viewJiFen);
        // Credits show 80 and a fixed hint in place of an exchange link.
        GongJuanGongFenJiFenActivity credits = open(GongJuanGongFenJiFenActivity.class);
        assertEquals("80", text(credits, R.id.tvGongJuanNum));
        assertEquals("积分随完成订单累计", text(credits, R.id.tvHint));
        // With only 5 points the exchange is refused and the ticket count stays at 16.
        worker().addProperty("userGongfen", 5);
        click(main, R.id.viewGongFen);
        click(open(GongJuanGongFenJiFenActivity.class), R.id.tvHint);
        click(open(BuyGongJuanGongFenActivity.class), R.id.btnBuy);
        assertToast("工分不足");
        assertEquals(16, worker().get("userGongjuan").getAsInt());
    }

    @Test
    public void invitationDataShownAndSharingFindsNoClient() throws Exception {
        // The work-ticket dialog's button is the way into the invitation screen.
        new BuyWorkTicketDialog(main).show();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnGet).performClick();
        MyRecommendActivity recommend = open(MyRecommendActivity.class);
        assertEquals("0张", text(recommend, R.id.tvShouYi));
        assertEquals("+1", text(recommend, R.id.tvWB));
        assertEquals("+2", text(recommend, R.id.tvWBFriend));
        // Neither share reaches a client under Robolectric: one reports the app missing, the other
        // fails, and no ticket or points log is granted.
        click(recommend, R.id.viewFriendShare);
        assertToast("您暂未安装微信");
        click(recommend, R.id.viewWeiBoShare);
        assertToast("分享失败");
        assertEquals(10, worker().get("userGongjuan").getAsInt());
        assertTrue(server.store.table("pointLogs").isEmpty());
    }

    @Test
    public void sharingBeforeTheShareDataCameDoesNothing() throws Exception {
        new BuyWorkTicketDialog(main).show();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnGet).performClick();
        // Cutting the network before the invitation screen loads means its share data never
        // arrives; taps on the share entries must then leave no dialog showing.
        TestServer.cutOff();
        try {
            MyRecommendActivity recommend = open(MyRecommendActivity.class);
            click(recommend, R.id.viewWeiBoShare);
            click(recommend, R.id.viewWeiBo);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            TestServer.reconnect();
        }
    }

    @Test
    public void agentApplicationNeedsItsFields() throws Exception {
        click(main, R.id.viewAgentApply);
        AgentApplyActivity apply = open(AgentApplyActivity.class);
        // An empty form is refused at its first field; once all four fields are filled, the
        // application is stored with the area and the signed-in worker's id 2.
        click(apply, R.id.btnSubmit);
        assertToast("请填写企业姓名");
        type(apply, R.id.etQiYeName, "徐州家政服务有限公司");
        type(apply, R.id.etFaRenName, "李四");
        type(apply, R.id.etQuYu, "徐州市鼓楼区");
        type(apply, R.id.etPhone, "13800000002");
        click(apply, R.id.btnSubmit);
        assertToast("提交成功");
        assertTrue(apply.isFinishing());
        JsonObject row = server.store.table("agentApplies").get(0);
        assertEquals("徐州市鼓楼区", row.get("dailiArea").getAsString());
        assertEquals("2", row.get("_userId").getAsString());
    }
}
