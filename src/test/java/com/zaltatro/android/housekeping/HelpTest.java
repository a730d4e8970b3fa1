/*
 * Exercises the help-centre screens, online questions, complaints and the address search end to
 * end against the stub server. Most tests log in through AppRun, clear the screens started on the
 * way, then reach each screen by clicks and take it from the started-activity queue with
 * AppRun.next. Server rows are edited directly between steps to play the staff's side. The
 * questions screen is kept in a field so tearDown can take it off the EventBus default bus.
 */
package com.zaltatro.android.housekeping;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.housekeping.activity.GetAddressActivity;
import com.zaltatro.android.housekeping.activity.KeFuActivity;
import com.zaltatro.android.housekeping.activity.KeFuDetailWebActivity;
import com.zaltatro.android.housekeping.activity.MainActivity;
import com.zaltatro.android.housekeping.activity.OnlineQuestionActivity;
import com.zaltatro.android.housekeping.activity.OnlineUpQuesionActivity;
import com.zaltatro.android.housekeping.activity.QuestionDetailActivity;
import com.zaltatro.android.housekeping.activity.ShuoMingWenTiPhoneActivity;
import com.zaltatro.android.housekeping.activity.TouSuActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import jiazheng.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Help centre, online questions, complaints and the address search. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {
    private StubServer server;
    /**
     * Set only by tests that open the question list; tearDown skips it when null.
     */
    private OnlineQuestionActivity questions;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        System.setProperty("stub.location.lat", "34.26");
        System.setProperty("stub.location.lng", "117.18");
    }

    @After
    public void tearDown() {
        // The default bus outlives the test, so a screen left registered would keep receiving
        // events in later tests.
        if (questions != null) EventBus.getDefault().unregister(questions);
    }

    /** The customer logged in through the guide and login screens; the screens started on the way are passed. */
    private MainActivity main() throws Exception {
        MainActivity main = AppRun.login("13800000001", "123456", MainActivity.class);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        return main;
    }

    /**
     * Goes through the Mine tab to the help-centre entry; the order of the two clicks matters
     * because the entry sits on that tab.
     */
    private KeFuActivity helpCentre() throws Exception {
        MainActivity main = main();
        AppRun.click(main, R.id.viewMine);
        AppRun.click(main, R.id.viewHelpCenter);
        return AppRun.next(KeFuActivity.class);
    }

    private static boolean shows(Activity screen, String text) {
        return AppRun.shows(screen.getWindow().getDecorView(), text);
    }

    /** Taps the list row that shows the text. */
    private static void tapRow(Activity screen, String text) throws Exception {
        AppRun.tap(screen.getWindow().getDecorView(), text);
    }

    @Test
    public void helpCentreListsInstructionsQuestionsAndHotlinesAndOpensAnArticle() throws Exception {
        KeFuActivity help = helpCentre();
        AppRun.click(help, R.id.viewShuoMing);
        ShuoMingWenTiPhoneActivity list = AppRun.next(ShuoMingWenTiPhoneActivity.class);
        assertTrue(shows(list, "如何发布订单"));
        assertFalse(shows(list, "余额如何提现"));
        tapRow(list, "如何接单");
        WebView article = AppRun.next(KeFuDetailWebActivity.class).findViewById(R.id.webView);
        // The article is rendered through loadDataWithBaseURL, so its text is checked in the data
        // that call received.
        assertTrue(shadowOf(article).getLastLoadDataWithBaseURL().data.contains("再到“我要接单”里选择订单"));

        AppRun.click(help, R.id.viewQuestion);
        assertTrue(shows(AppRun.next(ShuoMingWenTiPhoneActivity.class), "订单可以取消吗"));

        AppRun.click(help, R.id.viewKeFuPhone);
        list = AppRun.next(ShuoMingWenTiPhoneActivity.class);
        assertTrue(shows(list, "投诉电话："));
        tapRow(list, "400-800-0000");
        // The dial intent is taken straight from the application queue because it starts no app
        // screen.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-0000", dial.getDataString());
    }

    @Test
    public void askedQuestionIsListedAndShowsTheStaffsAnswerOnceGiven() throws Exception {
        AppRun.click(helpCentre(), R.id.viewOnline);
        questions = AppRun.next(OnlineQuestionActivity.class);
        AppRun.click(questions, R.id.ivUpQuestions);
        OnlineUpQuesionActivity ask = AppRun.next(OnlineUpQuesionActivity.class);
        AppRun.type(ask, R.id.etQuestionContent, "师傅迟到了怎么办？");
        AppRun.click(ask, R.id.viewTvRight);
        // The ask screen finishes only after a successful send; the row is then looked up by its
        // exact text.
        assertTrue(ask.isFinishing());
        JsonObject question = server.store.find("helpQuestions", "tiwenask", "师傅迟到了怎么办？");
        assertEquals("1", question.get("tiwenUserId").getAsString());

        tapRow(questions, "师傅迟到了怎么办？");
        // Before any answer the detail screen hides viewAnswer.
        assertEquals(View.GONE, AppRun.next(QuestionDetailActivity.class).findViewById(R.id.viewAnswer).getVisibility());

        // Filling the answer and setting ifanswer to 2 plays the staff's reply in the store.
        question.addProperty("tiwenanswer", "请联系客服为您改派师傅");
        question.addProperty("answertime", "2024-05-01 10:00");
        question.addProperty("ifanswer", 2);
        ((XRecyclerView) questions.findViewById(R.id.rvOnlineQuestion)).refresh();
        TestServer.settle();
        // The marker sits two parents above the row's text view.
        ImageView mark = ((View) AppRun.find(questions.getWindow().getDecorView(), "师傅迟到了怎么办？").getParent().getParent()).findViewById(R.id.ivMsg);
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertEquals(R.drawable.ic_red_msg, shadowOf(mark.getDrawable()).getCreatedFromResId());
        tapRow(questions, "师傅迟到了怎么办？");
        QuestionDetailActivity detail = AppRun.next(QuestionDetailActivity.class);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.viewAnswer).getVisibility());
        assertTrue(shows(detail, "请联系客服为您改派师傅"));
        // Opening the answered question moves ifanswer from 2 to 1 in the store.
        assertEquals(1, question.get("ifanswer").getAsInt());
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgainByTheNextScroll() throws Exception {
        // Twenty-five rows make a first page of 20 and a second of 5.
        for (int i = 1; i <= 25; i++) {
            JsonObject question = new JsonObject();
            question.addProperty("tiwenUserId", "1");
            question.addProperty("tiwenask", "第" + i + "个问题");
            question.addProperty("tiwenTime", "2024-05-01 10:00");
            question.addProperty("ifanswer", 3);
            server.store.insert("helpQuestions", "tiwenId", question);
        }
        AppRun.click(helpCentre(), R.id.viewOnline);
        questions = AppRun.next(OnlineQuestionActivity.class);
        RecyclerView list = questions.findViewById(R.id.rvOnlineQuestion);
        assertEquals(20, HallJobsTest.countRows(list, "个问题"));
        // With the server cut off, the scroll's page request fails and the list keeps its 20 rows.
        TestServer.cutOff();
        try {
            HallJobsTest.loadMore(list);
        } finally {
            // Reconnecting in finally restores the server even when loadMore throws, so the next
            // scroll can succeed.
            TestServer.reconnect();
        }
        assertEquals(20, HallJobsTest.countRows(list, "个问题"));
        HallJobsTest.loadMore(list);
        assertEquals(25, HallJobsTest.countRows(list, "个问题"));
        // The trailing bar keeps rows such as 第10个问题 from matching 第1个问题.
        assertTrue(HallJobsTest.rows(list).stream().anyMatch(row -> row.startsWith("第1个问题|")));
    }

    @Test
    public void complaintFromTheHallIsStored() throws Exception {
        AppRun.click(main(), R.id.viewTouSu);
        TouSuActivity complain = AppRun.next(TouSuActivity.class);
        AppRun.type(complain, R.id.etOpinion, "师傅服务态度差");
        AppRun.type(complain, R.id.etPhone, "13900000009");
        AppRun.click(complain, R.id.btnSubmit);
        assertTrue(complain.isFinishing());
        assertEquals("投诉已提交", ShadowToast.getTextOfLatestToast());
        // The complaint row is found by the logged-in user's id, 1.
        JsonObject complaint = server.store.find("complaints", "userId", "1");
        assertEquals("师傅服务态度差", complaint.get("content").getAsString());
        assertEquals("13900000009", complaint.get("phone").getAsString());
    }

    @Test
    public void addressSearchFromTheHallFindsPlacesInTheCity() throws Exception {
        AppRun.click(main(), R.id.viewGetAddress);
        GetAddressActivity search = AppRun.next(GetAddressActivity.class);
        AppRun.type(search, R.id.etSearch, "万达广场");
        AppRun.click(search, R.id.btnSearch);
        int found = 0;
        // The search's results are checked through log lines under the dclib tag; exactly 3 must
        // carry the city-and-address prefix.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("dclib")) {
            if (item.msg.startsWith("city:徐州,address:徐州万达广场")) found++;
        }
        assertEquals(3, found);
    }

    @Test
    public void emptyQuestionAndIncompleteComplaintAreNotSent() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("userphone", "13800000001");
        params.put("userPwd", "123456");
        // Logs in by calling the server directly and stores the token and user JSON in SP, so the
        // screens below can be set up without going through login.
        JsonObject customer = server.call("userapi/login", null, params).getAsJsonObject("res");
        SP.put("LOGIN_TOKEN", customer.get("loginToken").getAsString());
        SP.put("userInfo", customer.toString());

        OnlineUpQuesionActivity ask = Robolectric.setupActivity(OnlineUpQuesionActivity.class);
        AppRun.click(ask, R.id.viewTvRight);
        assertEquals("请输入您要提问的问题", ShadowToast.getTextOfLatestToast());
        // After the rejected empty question the send button stays enabled.
        assertTrue(ask.findViewById(R.id.viewTvRight).isEnabled());

        TouSuActivity complain = Robolectric.setupActivity(TouSuActivity.class);
        AppRun.type(complain, R.id.etPhone, "13900000009");
        AppRun.click(complain, R.id.btnSubmit);
        assertEquals("请填写您的意见", ShadowToast.getTextOfLatestToast());
        AppRun.type(complain, R.id.etOpinion, "师傅服务态度差");
        // A ten-digit phone passes the opinion check but fails the eleven-digit one.
        AppRun.type(complain, R.id.etPhone, "1390000000");
        AppRun.click(complain, R.id.btnSubmit);
        assertEquals("请输入11位有效手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(complain.isFinishing() || ask.isFinishing());
        // Neither rejected form reached the server: both tables stay empty.
        assertTrue(server.store.table("helpQuestions").isEmpty() && server.store.table("complaints").isEmpty());
    }
}
