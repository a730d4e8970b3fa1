/*
 * Robolectric tests of the Mine tab, the profile, identity, face, company and skill certification,
 * each against a StubServer started per test and mostly logged in as the worker, user record "2".
 * The UI is driven through AppRun and through helpers that search the view tree for a shown text
 * or a list. Other helpers pick a picture from the image picker, hand its result back, and wait
 * until the uploaded URL lands in a private field of the calling screen. Server-side rules are
 * also checked without the UI, by calling endpoints with the worker's token and reading the res of
 * the reply. setUp writes a blank PNG into the public pictures folder so the picker has a picture
 * to offer.
 */
package com.zaltatro.android.housekeping;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.FaceDetector;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.zaltatro.android.housekeping.activity.AboutUsActivity;
import com.zaltatro.android.housekeping.activity.CountryActivity;
import com.zaltatro.android.housekeping.activity.DialogActivity;
import com.zaltatro.android.housekeping.activity.FaceShiBieActivity;
import com.zaltatro.android.housekeping.activity.GongJuanGongFenJiFenActivity;
import com.zaltatro.android.housekeping.activity.GuiZeActivity;
import com.zaltatro.android.housekeping.activity.JieDanActivity;
import com.zaltatro.android.housekeping.activity.KeFuActivity;
import com.zaltatro.android.housekeping.activity.LoginActivity;
import com.zaltatro.android.housekeping.activity.MainActivity;
import com.zaltatro.android.housekeping.activity.MessageActivity;
import com.zaltatro.android.housekeping.activity.MyTakeSendOrderActivity;
import com.zaltatro.android.housekeping.activity.PersonalMessageActivity;
import com.zaltatro.android.housekeping.activity.QiYeRZActivity;
import com.zaltatro.android.housekeping.activity.QiYeRenZhengActivity;
import com.zaltatro.android.housekeping.activity.RenZhengActivity;
import com.zaltatro.android.housekeping.activity.ShenFenRenZhengActivity;
import com.zaltatro.android.housekeping.activity.SkillRenZhengListActivity;
import com.zaltatro.android.housekeping.activity.SkillSetActivity;
import com.zaltatro.android.housekeping.activity.SkillZhengShuUpActivity;
import com.zaltatro.android.housekeping.activity.WorkDetialActivity;
import com.zaltatro.android.housekeping.activity.YuEActivity;
import com.zaltatro.android.housekeping.adapter.SkillAdapter;
import com.zaltatro.android.housekeping.model.BigTypeBean;
import com.zaltatro.android.housekeping.widget.BaseRecyclerViewAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import jiazheng.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab, the profile, identity, company and skill certification, about us. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    private StubServer server;

    /** The device's face finder, which Robolectric does not have: it finds a face in any picture. */
    @Implements(FaceDetector.class)
    public static class FaceFound {
        @Implementation
        protected int findFaces(Bitmap bitmap, FaceDetector.Face[] faces) {
            return 1;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        System.setProperty("stub.location.lat", "34.26");
        System.setProperty("stub.location.lng", "117.18");
        // The folder is created first as it may not exist yet; the 40×40 black PNG named photo.png
        // is real image data, so it decodes to a bitmap, and it is what pick chooses.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", new File(pictures, "photo.png"));
    }

    /**
     * Read from the store on every use, so changes the server makes are seen and changes made here
     * go straight into the server's data.
     */
    private JsonObject worker() {
        return server.store.find("users", "userId", "2");
    }

    /**
     * Gives the worker's first skill application with this typeId, or null, so tests can check a
     * row was stored, removed or never made.
     */
    private JsonObject applied(String typeId) {
        for (JsonObject apply : server.store.where("skillApplies", "userId", "2")) {
            if (typeId.equals(apply.get("typeId").getAsString())) return apply;
        }
        return null;
    }

    /** The worker, not certified yet. */
    private void uncertified() {
        // Set before login so the app reads them; later assertions expect these values to survive
        // refused requests.
        worker().addProperty("userType", 0);
        worker().addProperty("userIfPass", 2);
        worker().addProperty("userIfFace", 2);
    }

    /**
     * Shows the Mine tab of an already started main screen and returns the same screen for
     * chaining.
     */
    private static MainActivity mineTab(MainActivity main) throws Exception {
        AppRun.click(main, R.id.viewMine);
        return main;
    }

    private MainActivity mineTab() throws Exception {
        return mineTab(AppRun.login("13800000002", "123456", MainActivity.class));
    }

    /** The worker's call as the app makes it: the answer's res, as text. */
    private String call(String path, String... params) {
        // Params are key, value pairs in turn, e.g. call("userapi/faceRz", "facePic", url) sends
        // {facePic=url}; an odd count fails on the missing value. A token is made only when the
        // record has none, so tests without a login can still call, and later calls reuse it. A
        // primitive res comes back as its string, an object or array as its JSON text.
        Map<String, String> form = new HashMap<>();
        for (int i = 0; i < params.length; i += 2) form.put(params[i], params[i + 1]);
        if (!worker().has("_token")) server.store.newToken(worker());
        JsonObject reply = server.call(path, worker().get("_token").getAsString(), form);
        return reply.get("res").isJsonPrimitive() ? reply.get("res").getAsString() : reply.get("res").toString();
    }

    /** The certification state the bidding gate acts on. */
    private String userIsSh() {
        // Needs a _token already on the worker record, set by a login or by call; the tests
        // compare the answer with values such as "3" and "8" with no screen in between.
        return server.call("userapi/userIsShTwo", worker().get("_token").getAsString(), new HashMap<>())
                .getAsJsonObject("res").get("userIsSh").getAsString();
    }

    /** Taps the view and gives the screen it starts (screens started before are skipped). */
    private static <T extends Activity> T open(Activity from, int id, Class<T> screen) throws Exception {
        // Clearing first makes AppRun.next see only what this tap starts, not a screen queued
        // earlier.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        AppRun.click(from, id);
        return AppRun.next(screen);
    }

    /** Picks the named picture in the picker the screen started and hands it back. */
    private static void choose(Activity caller, String name) throws Exception {
        // The caller's tap must already have started the picker. Every grid item whose path ends
        // with the name is clicked, so a name matching none selects nothing. Robolectric does not
        // pass results between activities by itself, so the picker's result code and intent are
        // handed back to the caller by hand.
        ImageGridActivity picker = AppRun.next(ImageGridActivity.class);
        AdapterView<?> grid = (AdapterView<?>) find(picker.getWindow().getDecorView(), v -> v instanceof AdapterView);
        for (int i = 0; i < grid.getCount(); i++) {
            if (((String) grid.getItemAtPosition(i)).endsWith(name)) grid.performItemClick(null, i, i);
        }
        tap(picker.getWindow().getDecorView(), "完成");
        shadowOf(caller).receiveResult(new Intent(caller, ImageGridActivity.class), shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
    }

    /** Picks the picture in the picker the screen started, hands it back and waits for the upload. */
    private static void pick(Activity caller, String field) throws Exception {
        // The field is the caller's private field that takes the uploaded URL; it is read by
        // reflection, so the name must match exactly, and its turning non-null is how the test
        // knows the upload finished.
        choose(caller, "photo.png");
        TestServer.waitUntil("the upload", () -> ReflectionHelpers.getField(caller, field) != null);
    }

    /**
     * Depth-first, parent before children, returning the first match or null; only ViewGroups are
     * descended into.
     */
    private static View find(View view, Predicate<View> match) {
        if (match.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) return found;
        }
        return null;
    }

    private static View shown(View root, String text) {
        // isShown also needs every ancestor visible, so rows of hidden pages or tabs are skipped;
        // the text must match in full.
        return find(root, v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText()));
    }

    /** Taps the text shown under the root (or the row that holds it). */
    private static void tap(View root, String text) throws Exception {
        // The text must be shown, as shown returns null otherwise. The walk climbs to the nearest
        // ancestor with a click listener, in a list the row, and settle lets the request it starts
        // finish.
        View view = shown(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        TestServer.settle();
    }

    private static void option(String text) throws Exception {
        // Works on the newest dialog's first list; items are compared with equals, so they have to
        // be strings to match.
        AdapterView<?> list = (AdapterView<?>) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof AdapterView);
        for (int i = 0; i < list.getCount(); i++) {
            if (text.equals(list.getItemAtPosition(i))) list.performItemClick(null, i, i);
        }
        TestServer.settle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static View tab(SkillRenZhengListActivity skills, int status) {
        // Each tab fragment carries its review state in its "type" argument; every fragment must
        // have arguments, and a missing state fails the test instead of returning null.
        for (Fragment page : skills.getSupportFragmentManager().getFragments()) {
            if (page.getArguments().getInt("type") == status) return page.getView();
        }
        throw new AssertionError("no tab " + status);
    }

    /**
     * Level, rating and expiry set before login show on the Mine tab, and the company entry is
     * hidden. Each entry is paired by index with the screen it starts; both order entries open
     * MyTakeSendOrderActivity, and the accident insurance entry opens the shared rules page.
     */
    @Test
    public void mineTabShowsTheUserAndOpensItsEntries() throws Exception {
        worker().addProperty("level", "L3");
        worker().addProperty("nengli", "4星");
        worker().addProperty("baoxianApplyType", "2027-6-30");
        MainActivity main = mineTab();
        assertEquals("李师傅", text(main, R.id.tvTitle));
        assertEquals("L3", text(main, R.id.tvLevel));
        assertEquals("4星", text(main, R.id.tvNengLi));
        assertEquals("2027-6-30", text(main, R.id.tvValidTime));
        assertEquals(View.GONE, main.findViewById(R.id.viewQiYeRenZheng).getVisibility());

        int[] entries = {R.id.viewRight, R.id.viewUserMsg, R.id.viewYuE, R.id.viewSkillRenZheng, R.id.viewGongJuan,
                R.id.viewYiWaiXian, R.id.viewHelpCenter, R.id.viewTakeOrder, R.id.viewSendOrder};
        Class<?>[] screens = {MessageActivity.class, PersonalMessageActivity.class, YuEActivity.class, SkillRenZhengListActivity.class,
                GongJuanGongFenJiFenActivity.class, GuiZeActivity.class, KeFuActivity.class, MyTakeSendOrderActivity.class,
                MyTakeSendOrderActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // Clearing before each tap makes getNextStartedActivity give this tap's screen only.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            AppRun.click(main, entries[i]);
            assertEquals(screens[i].getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
        AboutUsActivity about = open(main, R.id.viewAboutUs, AboutUsActivity.class);
        assertEquals("版本 1.0", text(about, R.id.tvVersion));
    }

    @Test
    public void profileShowsTheUserAndUploadsANewHeadPicture() throws Exception {
        PersonalMessageActivity profile = open(mineTab(), R.id.viewUserMsg, PersonalMessageActivity.class);
        assertEquals("李师傅", text(profile, R.id.tvUserName));
        assertEquals("已认证", text(profile, R.id.tvIsShiMing));

        // The picked head picture is uploaded and its URL kept in picPath; the profile then saves
        // it, and the stored userHeadPic must equal picPath and lie under the upload path before
        // the success toast is checked.
        AppRun.click(profile, R.id.viewUserHead);
        pick(profile, "picPath");
        TestServer.waitUntil("the new head picture", () -> worker().has("userHeadPic"));
        String url = worker().get("userHeadPic").getAsString();
        assertEquals(ReflectionHelpers.getField(profile, "picPath"), url);
        assertTrue(url.contains("/jiazheng/upload/"));
        TestServer.settle();
        assertTrue(ShadowToast.showedToast("修改成功"));
    }

    /**
     * The worker is made uncertified and an open order is stored next to the coordinates set in
     * setUp. Login raises a DialogActivity that is closed, and the take-order entry raises another
     * before the hall. Bidding on the order leads to the certification choice and then the
     * identity form.
     */
    @Test
    @Config(shadows = FaceFound.class)
    public void identityAndFaceAreSentFromTheBiddingGateAndHoldBiddingInReview() throws Exception {
        uncertified();
        JsonObject order = new JsonObject();
        for (String[] field : new String[][]{{"userId", "1"}, {"orderTitle", "擦玻璃"}, {"orderServerId", "103"}, {"orderDetails", "两室一厅"},
                {"orderIfYugu", "2"}, {"ifBaoxian", "0"}, {"jd", "117.18"}, {"wd", "34.261"}, {"orderAddTime", "2026-12-17 10:00"}}) {
            order.addProperty(field[0], field[1]);
        }
        order.addProperty("orderStatus", 1);
        order.add("orderImgUrl", new JsonArray());
        server.store.insert("orders", "orderId", order);
        MainActivity main = AppRun.login("13800000002", "123456", MainActivity.class);
        AppRun.click(AppRun.next(DialogActivity.class), R.id.frame_back);
        AppRun.click(main, R.id.viewTakeOrder);
        AppRun.click(AppRun.next(DialogActivity.class), R.id.frame_back);
        JieDanActivity hall = AppRun.next(JieDanActivity.class);
        tap(hall.findViewById(R.id.rvWordOrder), "擦玻璃");
        RenZhengActivity choice = open(AppRun.next(WorkDetialActivity.class), R.id.btnSingle, RenZhengActivity.class);
        ShenFenRenZhengActivity identity = open(choice, R.id.viewPersonal, ShenFenRenZhengActivity.class);
        AppRun.type(identity, R.id.etName, "李强");
        AppRun.click(identity, R.id.viewGender);
        option("男");
        AppRun.click(identity, R.id.viewBirthDay);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so month 8 is September, which the server stores
        // as "1985-09-21".
        date.updateDate(1985, 8, 21);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.click(identity, R.id.viewIdType);
        option("护照");
        CountryActivity countries = open(identity, R.id.viewCountry, CountryActivity.class);
        // Typing "ri" filters the country list: 日本 stays and 美国 is gone; the choice is stored as
        // "2" in cardCountry.
        AppRun.type(countries, R.id.etSearchCountry, "ri");
        TestServer.settle();
        assertNull(shown(countries.getWindow().getDecorView(), "美国"));
        tap(countries.getWindow().getDecorView(), "日本");
        assertEquals("日本", text(identity, R.id.tvCountryName));
        AppRun.type(identity, R.id.etIdValue, "TZ1234567");
        AppRun.click(identity, R.id.ivIdZheng);
        pick(identity, "idZheng");
        // Only the front picture is given with a passport, and the server accepts the card; the
        // certification choice behind the form finishes and the state becomes "3".
        AppRun.click(identity, R.id.btnNext);

        JsonObject card = server.store.find("cards", "userId", "2");
        assertEquals("TZ1234567", card.get("cardNum").getAsString());
        assertEquals("2", card.get("cardCountry").getAsString());
        assertEquals("1985-09-21", card.get("carduserBirthday").getAsString());
        assertEquals(ReflectionHelpers.getField(identity, "idZheng"), card.get("cardOn").getAsString());
        assertTrue(choice.isFinishing());
        assertEquals("3", userIsSh());

        // The face screen follows the identity form; with FaceFound the picture passes, userIfFace
        // becomes 3 and the state "11".
        FaceShiBieActivity face = AppRun.next(FaceShiBieActivity.class);
        AppRun.click(face, R.id.ivUserHead);
        pick(face, "picFacePath");
        AppRun.click(face, R.id.btnSure);
        TestServer.waitUntil("the face check", face::isFinishing);
        assertEquals(3, worker().get("userIfFace").getAsInt());
        assertEquals("11", userIsSh());
    }

    @Test
    @Config(shadows = FaceFound.class)
    public void profileRowsWaitForTheProfileAndFaceFailuresEndTheLoading() throws Exception {
        uncertified();
        MainActivity main = mineTab();
        // The profile does not arrive: its rows do nothing.
        TestServer.cutOff();
        try {
            PersonalMessageActivity failed = open(main, R.id.viewUserMsg, PersonalMessageActivity.class);
            AppRun.click(failed, R.id.viewShiMingRenZheng);
            AppRun.click(failed, R.id.viewFaceShiBie);
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            TestServer.reconnect();
        }

        // After reconnecting, the profile is opened again, so its rows work and the face screen
        // starts.
        PersonalMessageActivity profile = open(main, R.id.viewUserMsg, PersonalMessageActivity.class);
        FaceShiBieActivity face = open(profile, R.id.viewFaceShiBie, FaceShiBieActivity.class);
        // The screen's loading dialog, read from its private field, is checked after each failure
        // below.
        Dialog loading = ReflectionHelpers.getField(face, "dialog");
        // A text file named as a PNG gives no bitmap, so the screen asks for a picture instead of
        // uploading; the file is then removed from the pictures folder.
        File broken = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "scan.png");
        Files.write(broken.toPath(), "not a picture".getBytes());
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device: no bitmap from a file that is no picture
        AppRun.click(face, R.id.ivUserHead);
        choose(face, "scan.png");
        assertTrue(ShadowToast.showedToast("请先选择图片"));
        assertTrue(broken.delete());

        // The picture's upload, then the face check, fail: the loading ends.
        TestServer.cutOff();
        try {
            // With the connection cut, the upload fails with one toast and the later face check
            // with another; after each the loading dialog must no longer be showing.
            AppRun.click(face, R.id.ivUserHead);
            choose(face, "photo.png");
            TestServer.waitUntil("the failed upload", () -> ShadowToast.showedToast("网络请求失败，请稍后再试"));
            assertFalse(loading.isShowing());
        } finally {
            TestServer.reconnect();
        }
        AppRun.click(face, R.id.ivUserHead);
        pick(face, "picFacePath");
        TestServer.cutOff();
        try {
            AppRun.click(face, R.id.btnSure);
            TestServer.waitUntil("the failed face check", () -> ShadowToast.showedToast("网络连接失败，请检查网络"));
            assertFalse(loading.isShowing());
        } finally {
            TestServer.reconnect();
        }
    }

    @Test
    public void companyVerificationIsSentFromMineAndShownOnceItHasPassed() throws Exception {
        uncertified();
        GuiZeActivity rules = open(mineTab(), R.id.viewQiYeRenZheng, GuiZeActivity.class);
        assertTrue(shadowOf((WebView) rules.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("企业认证需上传营业执照"));
        // Seven text fields and three pictures are filled by index; each picture's URL lands in
        // the private field at the same index in names.
        QiYeRenZhengActivity form = open(rules, R.id.btnSubmit, QiYeRenZhengActivity.class);
        int[] fields = {R.id.etQiYeName, R.id.etIdNum, R.id.etAddress, R.id.etFaRenName, R.id.etFaRenId, R.id.etPhone, R.id.etEmail};
        String[] values = {"徐州安家家政有限公司", "91320302MA1XYZ", "徐州市鼓楼区中山路1号", "李强", "320302198509213018",
                "051683001234", "hr@anjia.example"};
        for (int i = 0; i < fields.length; i++) AppRun.type(form, fields[i], values[i]);
        int[] pictures = {R.id.ivIdPic, R.id.ivIdZheng, R.id.ivIdFan};
        String[] names = {"zhiZhao", "idZheng", "idFan"};
        for (int i = 0; i < pictures.length; i++) {
            AppRun.click(form, pictures[i]);
            pick(form, names[i]);
        }
        AppRun.click(form, R.id.btnSubmit);
        assertTrue(form.isFinishing());
        JsonObject company = server.store.find("companies", "userId", "2");
        assertEquals("徐州安家家政有限公司", company.get("companyName").getAsString());
        assertEquals(ReflectionHelpers.getField(form, "idFan"), company.get("companyCardPicOff").getAsString());
        // The stored company row carries the back picture in companyCardPicOff, and the state
        // becomes "8".
        assertEquals("8", userIsSh());

        // userType 2 is set in the store and the app launched again, past the login screen to a
        // new main screen. The company entry now opens a different screen filled from the stored
        // row, and the state is "10".
        worker().addProperty("userType", 2);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        AppRun.launch();
        AppRun.next(LoginActivity.class);
        MainActivity main = mineTab(AppRun.next(MainActivity.class));
        QiYeRZActivity shown = open(main, R.id.viewQiYeRenZheng, QiYeRZActivity.class);
        assertEquals("徐州安家家政有限公司", text(shown, R.id.etQiYeName_y));
        assertEquals("hr@anjia.example", text(shown, R.id.etEmail_y));
        assertEquals("10", userIsSh());
    }

    @Test
    public void certificationChecksItsFieldsFacesAndState() throws Exception {
        uncertified();
        PersonalMessageActivity profile = open(mineTab(), R.id.viewUserMsg, PersonalMessageActivity.class);
        ShenFenRenZhengActivity identity = open(profile, R.id.viewShiMingRenZheng, ShenFenRenZhengActivity.class);
        // Next on the empty form is refused with a toast asking for a name.
        AppRun.click(identity, R.id.btnNext);
        assertTrue(ShadowToast.showedToast("请输入姓名"));
        // Key, value pairs for call; card[11] is the cardType value. With cardType "2" the country
        // "99" is refused; changed to "1", the country passes and the missing back picture is
        // refused. Neither attempt changes userIfPass.
        String[] card = {"carduserName", "李强", "cardGender", "1", "carduserBirthday", "1985-09-21", "cardNum", "TZ1234567",
                "cardOn", "http://x/on.jpg", "cardType", "2", "cardCountry", "99"};
        assertEquals("请选择国家地区", call("userapi/nameRz", card));
        card[11] = "1";
        assertEquals("请上传身份证反面", call("userapi/nameRz", card));
        assertEquals(2, worker().get("userIfPass").getAsInt());

        // This test has no FaceFound, so the blank picture's face check is refused with a toast
        // and userIfFace stays 2; a tap before any picture is refused first.
        FaceShiBieActivity face = open(profile, R.id.viewFaceShiBie, FaceShiBieActivity.class);
        AppRun.click(face, R.id.btnSure);
        assertTrue(ShadowToast.showedToast("请先拍照"));
        AppRun.click(face, R.id.ivUserHead);
        pick(face, "picFacePath");
        AppRun.click(face, R.id.btnSure);
        TestServer.waitUntil("the face check", () -> ShadowToast.showedToast("请拍摄真实头像"));
        assertEquals(2, worker().get("userIfFace").getAsInt());

        // company[19] is the value of companyCardPicOff, and the empty one is refused. With
        // userIfPass 3, the identity call is refused as in review. The filled company form is then
        // refused because a personal certification was sent, so no company row exists. With
        // userType 1, the face call is refused as already done.
        String[] company = {"companyName", "安家", "companyZhizhaoNo", "1", "companyAddress", "徐州", "companyZhizhao", "z",
                "companyFaren", "李强", "companyCardNo", "3203", "companyTel", "1", "companyEmail", "e", "companyCardPicOn", "on",
                "companyCardPicOff", ""};
        assertEquals("请添加身份证反面", call("userapi/companyRz", company));
        worker().addProperty("userIfPass", 3);
        assertEquals("实名认证审核中", call("userapi/nameRz", card));
        company[19] = "off";
        assertEquals("您已提交个人认证", call("userapi/companyRz", company));
        assertNull(server.store.find("companies", "userId", "2"));
        worker().addProperty("userType", 1);
        assertEquals("您已完成认证", call("userapi/faceRz", "facePic", "http://x/face.jpg"));
    }

    @Test
    public void skillsAreAppliedForWithACertificateWhereNeededAndDeleted() throws Exception {
        SkillRenZhengListActivity skills = open(mineTab(), R.id.viewSkillRenZheng, SkillRenZhengListActivity.class);
        SkillSetActivity set = open(skills, R.id.viewTvRight, SkillSetActivity.class);
        // Two skills are ticked in the first category before switching to another one.
        tap(set.findViewById(R.id.rvSmallType), "日常保洁");
        tap(set.findViewById(R.id.rvSmallType), "深度保洁");
        // Another top category: its rows, bound into the ticked views, are not ticked; the chosen skills are still sent.
        tap(set.findViewById(R.id.rvBigType), "家电维修");
        ViewGroup small = set.findViewById(R.id.rvSmallType);
        for (int i = 0; i < small.getChildCount(); i++) assertEquals(View.GONE, small.getChildAt(i).findViewById(R.id.ivSkill).getVisibility());
        // Neither skill needs a certificate, so submitting finishes the screen and both show on
        // tab 1.
        AppRun.click(set, R.id.btnSetSkill);
        assertTrue(set.isFinishing());
        assertNotNull(shown(tab(skills, 1), "日常保洁"));
        assertNotNull(shown(tab(skills, 1), "深度保洁"));

        set = open(skills, R.id.viewTvRight, SkillSetActivity.class);
        // A skill already applied for is no longer offered.
        assertNull(shown(set.findViewById(R.id.rvSmallType), "日常保洁"));
        tap(set.findViewById(R.id.rvBigType), "保姆月嫂");
        tap(set.findViewById(R.id.rvSmallType), "月嫂");
        // A plain skill is refused next to the certified one, then tapped off again: 月嫂 still goes to the certificate.
        tap(set.findViewById(R.id.rvBigType), "家庭保洁");
        tap(set.findViewById(R.id.rvSmallType), "玻璃清洗");
        assertTrue(ShadowToast.showedToast("已选择认证技能，请先进行认证"));
        tap(set.findViewById(R.id.rvSmallType), "玻璃清洗");
        // With 月嫂 chosen, submitting opens the certificate upload instead of finishing, and
        // uploading with no picture is refused.
        SkillZhengShuUpActivity upload = open(set, R.id.btnSetSkill, SkillZhengShuUpActivity.class);
        AppRun.click(upload, R.id.btnUp);
        assertTrue(ShadowToast.showedToast("请先拍照证书"));
        // A failed upload leaves no picture to send.
        TestServer.cutOff();
        try {
            AppRun.click(upload, R.id.ivZhengShu);
            choose(upload, "photo.png");
            TestServer.waitUntil("the failed upload", () -> ShadowToast.showedToast("网络请求失败，请稍后再试"));
        } finally {
            TestServer.reconnect();
        }
        // The failed upload left no URL in upPath, so the same refusal toast is the latest one.
        AppRun.click(upload, R.id.btnUp);
        assertEquals("请先拍照证书", ShadowToast.getTextOfLatestToast());
        AppRun.click(upload, R.id.ivZhengShu);
        pick(upload, "upPath");
        // After a real upload, 月嫂 shows on tab 2 and its application, typeId 202, holds the
        // picture's URL as applyCheckPic.
        AppRun.click(upload, R.id.btnUp);
        assertTrue(upload.isFinishing());
        assertNotNull(shown(tab(skills, 2), "月嫂"));
        assertEquals(ReflectionHelpers.getField(upload, "upPath"), applied("202").get("applyCheckPic").getAsString());

        // The row is the text's parent; its delete view asks for confirmation, and only 日常保洁,
        // typeId 101, is removed while 102 stays.
        View row = (View) shown(tab(skills, 1), "日常保洁").getParent();
        row.findViewById(R.id.tvDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
        TestServer.settle();
        assertNull(applied("101"));
        assertNotNull(applied("102"));
    }

    @Test
    public void skillListStopsRefreshingWhenItsRequestFails() throws Exception {
        MainActivity main = mineTab();
        TestServer.cutOff();
        try {
            SkillRenZhengListActivity skills = open(main, R.id.viewSkillRenZheng, SkillRenZhengListActivity.class);
            assertFalse((boolean) ReflectionHelpers.getField(tab(skills, 1).findViewById(R.id.rvSkill), "refreshing"));
        } finally {
            TestServer.reconnect();
        }
    }

    @Test
    public void aSkillRowBoundAgainForAnotherReviewStateShowsOnlyThatState() {
        BigTypeBean passed = new BigTypeBean();
        passed.setTypeName("日常保洁");
        passed.setApplyCheckStatus("1");
        BigTypeBean inReview = new BigTypeBean();
        inReview.setTypeName("月嫂");
        inReview.setApplyCheckStatus("2");
        Context context = RuntimeEnvironment.getApplication();
        SkillAdapter adapter = new SkillAdapter(context, new ArrayList<>(Arrays.asList(passed, inReview)), R.layout.item_skill_ren_zheng);
        BaseRecyclerViewAdapter.BaseViewHolder row = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.GONE, row.getView(R.id.tvDelete).getVisibility());
        assertEquals("审核中", ((TextView) row.getView(R.id.tvState)).getText().toString());
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.getView(R.id.tvDelete).getVisibility());
        assertEquals(View.GONE, row.getView(R.id.tvState).getVisibility());
    }

    @Test
    public void skillApplicationsAskForCertificatesAndRefuseRepeatsAndOthersDeletions() throws Exception {
        assertEquals("请上传技能证书", call("userserverapi/commitUserServerApply", "applyServerId", "102,202"));
        assertNull(applied("102"));
        assertEquals("提交成功", call("userserverapi/commitUserServerApply", "applyServerId", "102"));
        assertEquals("已申请过深度保洁", call("userserverapi/commitUserServerApply", "applyServerId", "102"));
        JsonObject other = new JsonObject();
        other.addProperty("userId", "1");
        other.addProperty("typeId", "101");
        String id = server.store.insert("skillApplies", "applyId", other).get("applyId").getAsString();
        assertEquals("技能不存在", call("userserverapi/delService", "applyId", id));
        assertNotNull(server.store.find("skillApplies", "applyId", id));
    }
}
