/*
 * Publishes customer orders end to end with Robolectric against a test server. SendOrderActivity
 * collects the category, the time, a title, details, pictures and a voice note; PaymentActivity
 * takes the deposit; the tests then read the server's order, user and address tables directly.
 * Screens the app starts are taken off the application's started-activity queue by started() and
 * built by open(), and clicks are followed by TestServer.settle() so replies land before the
 * assertions. The voice dialog's recorder, the screen's voice URL and Glide's view tags are read
 * by reflection. PayTask.testAnswerPaid is shared static state, set by one test and reset after
 * every test.
 */
package com.zaltatro.android.housekeping;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.suke.widget.SwitchButton;
import com.zaltatro.android.housekeping.activity.ChooseServeAddActivity;
import com.zaltatro.android.housekeping.activity.EditAddressActivity;
import com.zaltatro.android.housekeping.activity.MainActivity;
import com.zaltatro.android.housekeping.activity.PaymentActivity;
import com.zaltatro.android.housekeping.activity.SendOrderActivity;
import com.zaltatro.android.housekeping.activity.SkillSetActivity;
import com.zaltatro.android.housekeping.dialog.YuYinLuZhiDialog;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiazheng.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing an order (SendOrderActivity, PaymentActivity) and the service addresses. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    /**
     * The running test's server; its store objects are read and changed in place by the tests.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // The position is set before any screen opens, ahead of the login that leads to the order
        // screen.
        System.setProperty("stub.location.lat", "34.26");
        System.setProperty("stub.location.lng", "117.18");
    }

    @After
    public void tearDown() {
        // testAnswerPaid is static, so it would outlive the test that sets it. Resetting it after
        // every test keeps the next test's Alipay answer the unpaid one.
        PayTask.testAnswerPaid = false;
    }

    private JsonObject customer() {
        // Returns the stored object itself, so a test can change the balance here before login and
        // can read what the server changed later.
        return server.store.find("users", "userId", "1");
    }

    /** What the app started to open the screen, passing over the other things it started; null if none. */
    private static Intent started(Class<?> screen) throws Exception {
        // Settles first so that intents started by replies still in flight are already on the
        // queue. Other intents read while searching are dropped, and implicit ones never match.
        TestServer.settle();
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) return intent;
        }
        return null;
    }

    private static <T extends Activity> T open(Class<T> screen) throws Exception {
        Intent intent = started(screen);
        // Fails with the screen's name instead of passing a null intent to Robolectric.
        assertNotNull("no " + screen.getSimpleName() + " was started", intent);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        TestServer.settle();
        return activity;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void clickRow(RecyclerView list, int row, int id) throws Exception {
        // A RecyclerView has no children until it is measured and laid out. Laying it out at
        // 1080x1920 creates the visible rows, so getChildAt(row) is not null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(row).findViewById(id).performClick();
        TestServer.settle();
    }

    private static void clickInDialog(String item) throws Exception {
        // Each pick can open the next dialog only later, so this waits for a showing dialog that
        // already contains its ListView.
        TestServer.waitUntil("the list " + item, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class) != null);
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Items are compared with equals, so the adapter must hold the names as strings. The loop
        // does not stop at a match, so every matching position is clicked.
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(list.getItemAtPosition(i))) list.performItemClick(null, i, i);
        }
        TestServer.settle();
    }

    private static <V extends View> V find(View view, Class<V> type) {
        // Depth-first search in child order; the root itself counts, and the first match is
        // returned.
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The customer logs in and taps 发单 in the hall. */
    private SendOrderActivity sendOrder() throws Exception {
        MainActivity main = AppRun.login("13800000001", "123456", MainActivity.class);
        AppRun.click(main, R.id.viewSendOrder);
        return open(SendOrderActivity.class);
    }

    private static void category(SendOrderActivity send) throws Exception {
        AppRun.click(send, R.id.viewClassify);
        SkillSetActivity skills = open(SkillSetActivity.class);
        // Lays out the skill list and taps the skill view in its first row.
        clickRow(skills.findViewById(R.id.rvSmallType), 0, R.id.viewSkill);
    }

    /** Category 日常保洁, a real-time order, its title and details. */
    private static void fill(SendOrderActivity send) throws Exception {
        category(send);
        ((SwitchButton) send.findViewById(R.id.sbRealTimeOrder)).toggle(false);
        AppRun.type(send, R.id.etNeed, "擦窗户");
        AppRun.type(send, R.id.etNeedDetail, "三室一厅的窗户");
    }

    private static PaymentActivity pay(SendOrderActivity send, int method) throws Exception {
        // Next leads to the payment screen. The chosen method view is clicked before the confirm
        // label, and the screen is returned even if it finished, so callers can check that.
        AppRun.click(send, R.id.btnNext);
        PaymentActivity payment = open(PaymentActivity.class);
        AppRun.click(payment, method);
        AppRun.click(payment, R.id.tvSurePayment);
        return payment;
    }

    /** The orders the worker sees in the hall, asked as his own device would. */
    private JsonArray workersHall() {
        Map<String, String> worker = new HashMap<>();
        worker.put("userphone", "13800000002");
        worker.put("userPwd", "123456");
        // Logs in as the worker through the server API rather than the UI; the loginToken from
        // that reply is the credential for the order-hall call.
        String token = server.call("userapi/login", null, worker).getAsJsonObject("res").get("loginToken").getAsString();
        return server.call("orderapi/orderHall", token, new HashMap<>()).getAsJsonObject("res").getAsJsonArray("searchOrder");
    }

    private List<JsonObject> orders() {
        // The server's live list, so its size and rows reflect orders created after this call.
        return server.store.table("orders");
    }

    /** Opens the voice dialog from the screen and taps the microphone. */
    private static Dialog startRecording(SendOrderActivity send) throws Exception {
        AppRun.click(send, R.id.viewStartYuYin);
        Dialog voice = ShadowDialog.getLatestDialog();
        assertTrue(voice instanceof YuYinLuZhiDialog);
        // The window manager tells a shown dialog's window that it is visible; Robolectric does not, so the clock would not tick.
        ReflectionHelpers.callInstanceMethod(voice.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        voice.findViewById(R.id.ivStart).performClick();
        return voice;
    }

    /** Five seconds on, the user stops the recording and uploads it. */
    private static void stopAndUpload(Dialog voice) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        voice.findViewById(R.id.tvStopTime).performClick();
        voice.findViewById(R.id.ivUpload).performClick();
        TestServer.settle();
    }

    /** The recorder the voice dialog records with (null when none runs). */
    private static MediaRecorder recorder(Dialog voice) {
        // Two reflective reads: the dialog's mediaRecorderUtils field, then that object's
        // recorder, which is null when no recorder was made.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(voice, "mediaRecorderUtils"), "recorder");
    }

    /** The picture Glide was last asked to show in the view (Glide keeps that request in the view's tag). */
    private static Object glided(ImageView view) {
        // The tag holds the request, and its model field is the drawable id that was passed in,
        // which the tests compare with R.drawable ids.
        return ReflectionHelpers.getField(view.getTag(), "model");
    }

    @Test
    public void anOrderWithEightPicturesAndAVoiceNotePaidFromTheBalanceIsOpenForWorkers() throws Exception {
        SendOrderActivity send = sendOrder();
        // Before anything is filled in, the service address shows the customer's default address
        // from the server.
        assertEquals("中山北路8号2单元301", text(send, R.id.tvServerAdd));
        fill(send);
        assertEquals("日常保洁", text(send, R.id.tvClassifyName));

        // Eight pictures leave the add cell as the grid's ninth entry; it is not sent as a picture.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Eight 8x8 blue PNGs are written to the public pictures folder so the picker has eight
        // entries to choose from.
        pictures.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        for (int i = 1; i <= 8; i++) {
            FileOutputStream png = new FileOutputStream(new File(pictures, "window" + i + ".png"));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            png.close();
        }
        GridView grid = send.findViewById(R.id.gvAddPic);
        // While the grid holds no pictures, position 0 is the add cell, and clicking it starts the
        // picker.
        grid.performItemClick(null, 0, 0);
        Intent pick = started(ImageGridActivity.class);
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, pick).setup().get();
        // Each of the eight picker items is selected, and the first Button in the picker confirms.
        // Its result is then handed back to the order screen through receiveResult, because the
        // two activities were built separately.
        for (int i = 0; i < 8; i++) find(picker.getWindow().getDecorView(), GridView.class).performItemClick(null, i, i);
        find(picker.getWindow().getDecorView(), Button.class).performClick();
        shadowOf(send).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Eight pictures plus the add cell make 9.
        assertEquals(9, grid.getAdapter().getCount());

        Dialog voice = startRecording(send);
        File[] recordings = new File(Environment.getExternalStorageDirectory(), "Android/data/recordFiles").listFiles();
        // Starting the microphone has created exactly one file in the recording folder. Writing an
        // AMR header and a few bytes into it gives the upload a non-empty file.
        assertEquals(1, recordings.length);
        FileOutputStream recording = new FileOutputStream(recordings[0]);
        recording.write("#!AMR\n voice".getBytes("UTF-8"));
        recording.close();
        stopAndUpload(voice);
        // The five seconds idled in stopAndUpload() show up as a duration of 5.
        assertEquals("5", text(send, R.id.tvYuYinTime));

        PaymentActivity payment = pay(send, R.id.viewYuEPayment);
        assertEquals("¥20.0", text(payment, R.id.tvYuDingJin));
        assertEquals("支付成功，订单已发布", ShadowToast.getTextOfLatestToast());
        assertTrue(payment.isFinishing());
        // The balance drops by the deposit: 500 − 20 = 480.
        assertEquals("480", customer().get("userMoney").getAsString());
        JsonObject order = orders().get(orders().size() - 1);
        assertEquals(1, order.get("orderStatus").getAsInt());
        assertEquals("1", order.get("userId").getAsString());
        assertEquals("101", order.get("orderServerId").getAsString());
        assertEquals("擦窗户", order.get("orderTitle").getAsString());
        assertEquals(1, order.get("orderIfShishi").getAsInt());
        // The address is stored as the region, a space, then the street.
        assertEquals("江苏徐州鼓楼区 中山北路8号2单元301", order.get("address").getAsString());
        // Eight image URLs; the add cell is not among them.
        assertEquals(8, order.getAsJsonArray("orderImgUrl").size());
        assertTrue(order.get("orderYuYin").getAsString().contains("/jiazheng/upload/"));
        assertEquals("5", order.get("orderYuYinHowLong").getAsString());
        // The order appears first in the worker's hall, which shows that status 1 opens it to
        // workers.
        assertEquals("擦窗户", workersHall().get(0).getAsJsonObject().get("orderTitle").getAsString());
    }

    @Test
    public void addressesAreAddedEditedMadeDefaultDeletedAndTheChosenOneServesTheOrder() throws Exception {
        SendOrderActivity send = sendOrder();
        AppRun.click(send, R.id.viewServeAddress);
        ChooseServeAddActivity list = open(ChooseServeAddActivity.class);
        RecyclerView rows = list.findViewById(R.id.rvChooseAddress);
        // The customer starts with one stored address.
        assertEquals(1, rows.getAdapter().getItemCount());

        AppRun.click(list, R.id.btnAdd);
        EditAddressActivity edit = open(EditAddressActivity.class);
        AppRun.click(edit, R.id.btnSave);
        // An empty save names the first missing field.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        AppRun.type(edit, R.id.etName, "李先生");
        AppRun.type(edit, R.id.etPhone, "13900000003");
        AppRun.click(edit, R.id.viewAddressChoose);
        clickInDialog("江苏");
        clickInDialog("徐州");
        clickInDialog("云龙区");
        // The three cascading picks are joined with no separator.
        assertEquals("江苏徐州云龙区", text(edit, R.id.tvQuYu));
        AppRun.type(edit, R.id.etAddress, "和平路2号");
        AppRun.click(edit, R.id.viewDefault);
        AppRun.click(edit, R.id.btnSave);
        assertTrue(edit.isFinishing());
        assertEquals(2, rows.getAdapter().getItemCount());
        JsonObject seeded = server.store.find("addresses", "addressId", "1");
        JsonObject added = server.store.find("addresses", "name", "李先生");
        // ifmoren 1 marks the default address and 2 any other, so saving the new address as
        // default turns the stored one to 2.
        assertEquals(2, seeded.get("ifmoren").getAsInt());
        assertEquals(1, added.get("ifmoren").getAsInt());

        // Row 1 is the added address; its edit screen opens with the saved street filled in.
        clickRow(rows, 1, R.id.tvEditAddress);
        edit = open(EditAddressActivity.class);
        assertEquals("和平路2号", text(edit, R.id.etAddress));
        AppRun.type(edit, R.id.etAddress, "和平路6号");
        AppRun.click(edit, R.id.btnSave);
        // added is the same stored object, so it shows the edited street while keeping its default
        // flag.
        assertEquals("和平路6号", added.get("address").getAsString());
        assertEquals(1, added.get("ifmoren").getAsInt());

        // Checking row 0's box moves the default back to the first address.
        clickRow(rows, 0, R.id.cbDefault);
        assertEquals(1, seeded.get("ifmoren").getAsInt());
        assertEquals(2, added.get("ifmoren").getAsInt());
        clickRow(rows, 0, R.id.tvDeleteAddress);
        // Deleting row 0 removes that address from the store and from the list.
        assertNull(server.store.find("addresses", "addressId", "1"));
        assertEquals(1, rows.getAdapter().getItemCount());

        // Tapping the remaining row closes the chooser and puts its street on the order screen.
        clickRow(rows, 0, R.id.viewChooseAdd);
        assertTrue(list.isFinishing());
        assertEquals("和平路6号", text(send, R.id.tvServerAdd));
        fill(send);
        pay(send, R.id.viewYuEPayment);
        // The order takes the chosen region and street.
        assertEquals("江苏徐州云龙区 和平路6号", orders().get(0).get("address").getAsString());
    }

    @Test
    public void theOrderNeedsACategoryAFutureTimeATitleAndDetailsOrAVoiceNote() throws Exception {
        SendOrderActivity send = sendOrder();
        AppRun.click(send, R.id.btnNext);
        // Each refusal names the first missing item, in this order: category, date, a time in the
        // future, a time within six months, title, then details or a voice note.
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());
        category(send);
        AppRun.click(send, R.id.btnNext);
        assertEquals("请选择预约日期", ShadowToast.getTextOfLatestToast());
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // A day back fails as a past time; seven months ahead fails the six-month limit.
        book(send, yesterday);
        AppRun.click(send, R.id.btnNext);
        assertEquals("不能预约所选时间", ShadowToast.getTextOfLatestToast());
        Calendar later = Calendar.getInstance();
        later.add(Calendar.MONTH, 7);
        book(send, later);
        AppRun.click(send, R.id.btnNext);
        assertEquals("请预约当前时间后六个月以内的时间", ShadowToast.getTextOfLatestToast());
        ((SwitchButton) send.findViewById(R.id.sbRealTimeOrder)).toggle(false);
        AppRun.click(send, R.id.btnNext);
        assertEquals("请填写需求简介", ShadowToast.getTextOfLatestToast());
        AppRun.type(send, R.id.etNeed, "擦窗户");
        AppRun.click(send, R.id.btnNext);
        assertEquals("请输入您的需求详情或语音留言", ShadowToast.getTextOfLatestToast());
        // None of the refusals started the payment screen.
        assertNull(started(PaymentActivity.class));

        // A voice note deleted again doesn't stand for the details.
        stopAndUpload(startRecording(send));
        AppRun.click(send, R.id.tvDeleteYuYin);
        // Clearing the toasts means the assertion sees a toast raised by this click, not the
        // identical one from before.
        ShadowToast.reset();
        AppRun.click(send, R.id.btnNext);
        assertEquals("请输入您的需求详情或语音留言", ShadowToast.getTextOfLatestToast());
        assertNull(started(PaymentActivity.class));
    }

    @Test
    public void theVoiceDialogClosedWhileRecordingStopsTheRecorderAndASlowVoiceLoadsWithoutHoldingUpTheScreen() throws Exception {
        SendOrderActivity send = sendOrder();
        Dialog voice = startRecording(send);
        MediaRecorder recorder = recorder(voice);
        // Back while recording closes the dialog and moves the recorder's shadow state from
        // recording to released.
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
        voice.onBackPressed();
        assertFalse(voice.isShowing());
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());

        // Recorded again and uploaded; played back, the voice takes 3 s to load over the network and lasts 5 s
        // (Robolectric's player knows a source by the MediaInfo it is given).
        stopAndUpload(startRecording(send));
        // The screen keeps the uploaded voice's URL in this field, and it is registered as the
        // player's data source.
        String url = ReflectionHelpers.getField(send, "yuYinUrl");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 3000));
        // The clock is read around the tap. Preparing takes 3000 ms, so less than that elapsed
        // means the tap returned before the voice loaded.
        long tapped = SystemClock.uptimeMillis();
        send.findViewById(R.id.viewPlayYuYin).performClick();
        assertTrue("the screen waited for the voice to load", SystemClock.uptimeMillis() - tapped < 3000);
        ImageView play = send.findViewById(R.id.ivPlay);
        assertEquals(R.drawable.ic_gif_play, glided(play));
        // 3 s to load plus 5 s to play makes 8 s, after which playback has ended and the still
        // icon is back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(R.drawable.ic_play_voice, glided(play));

        // The storage can't be written to (its path is a file, not a folder: the run is root, so no permission
        // would stop it): the microphone records nothing and leaves no recorder.
        File notAFolder = File.createTempFile("sdcard", null);
        notAFolder.deleteOnExit();
        ShadowEnvironment.setExternalStorageDirectory(notAFolder.toPath());
        assertNull(recorder(startRecording(send)));
    }

    @Test
    public void tapsOnThePaymentScreenWhoseDepositCouldNotBeLoadedDoNothing() throws Exception {
        SendOrderActivity send = sendOrder();
        fill(send);
        AppRun.click(send, R.id.btnNext);
        // The intent is taken while the network is still up; only building the screen happens
        // offline.
        Intent intent = started(PaymentActivity.class);
        // The network is down as the screen opens, so its deposit and points never arrive. (Taps before a reply
        // can't be made one after another: ButterKnife lets the next tap through once the main looper has run,
        // which delivers the reply too.)
        PaymentActivity payment;
        TestServer.cutOff();
        try {
            payment = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
            TestServer.settle();
            // Balance, points and confirm are tapped while no deposit has loaded.
            AppRun.click(payment, R.id.viewYuEPayment);
            AppRun.click(payment, R.id.viewJiFen);
            AppRun.click(payment, R.id.tvSurePayment);
        } finally {
            TestServer.reconnect();
        }
        // Settling after the reconnect gives any pending work its turn before the checks that no
        // order exists.
        TestServer.settle();
        assertFalse(payment.isFinishing());
        assertTrue(orders().isEmpty());
    }

    /** Picks the day and the time in the screen's date and time dialogs. */
    private static void book(SendOrderActivity send, Calendar when) throws Exception {
        AppRun.click(send, R.id.viewChooseDate);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from zero like Calendar's, so the Calendar fields pass
        // through unchanged; each positive button confirms its dialog.
        date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.click(send, R.id.viewChooseTime);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE));
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.settle();
    }

    @Test
    public void aShortBalanceIsRefusedUntilThePointsMakeUpTheDeposit() throws Exception {
        // 19.70 is 0.30 short of the 20 deposit.
        customer().addProperty("userMoney", "19.70");
        SendOrderActivity send = sendOrder();
        fill(send);
        PaymentActivity payment = pay(send, R.id.viewYuEPayment);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertFalse(payment.isFinishing());
        assertTrue(orders().isEmpty());
        // The refusal leaves the balance as it was and creates no order.
        assertEquals("19.70", customer().get("userMoney").getAsString());

        AppRun.click(payment, R.id.viewJiFen);
        // With points on, the money part is 19.7, which is the 20 deposit less the 0.3 the points
        // cover.
        assertEquals("¥19.7", text(payment, R.id.tvMoney));
        AppRun.click(payment, R.id.tvSurePayment);
        assertTrue(payment.isFinishing());
        // Both the balance and the points are spent down to zero, and the order opens with status
        // 1.
        assertEquals("0", customer().get("userMoney").getAsString());
        assertEquals(0, customer().get("userJifen").getAsInt());
        assertEquals(1, orders().get(0).get("orderStatus").getAsInt());
    }

    @Test
    public void aBookedOrderPaidWithWechatOrAlipayStaysUnpaidUntilAlipayAnswersPaid() throws Exception {
        SendOrderActivity send = sendOrder();
        category(send);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Tomorrow at 09:30 lies inside the six-month window.
        tomorrow.set(Calendar.HOUR_OF_DAY, 9);
        tomorrow.set(Calendar.MINUTE, 30);
        book(send, tomorrow);
        AppRun.type(send, R.id.etNeed, "修空调");
        AppRun.type(send, R.id.etNeedDetail, "客厅空调不制冷");
        PaymentActivity payment = pay(send, R.id.viewWxPayment);
        assertFalse(payment.isFinishing());
        assertEquals(1, orders().size());
        // WeChat payment stores the order with status 11 and leaves the screen open; orderIfShishi
        // 2 marks it as booked, and the time is kept as HH:mm.
        assertEquals(11, orders().get(0).get("orderStatus").getAsInt());
        assertEquals(2, orders().get(0).get("orderIfShishi").getAsInt());
        assertEquals("09:30", orders().get(0).get("orderTime").getAsString());

        // The Alipay attempt stores a second order row, also with status 11. With the default
        // answer Alipay reports cancelled, the balance stays at 500, and no order reaches the
        // workers.
        AppRun.click(payment, R.id.viewAliPayment);
        AppRun.click(payment, R.id.tvSurePayment);
        TestServer.waitUntil("Alipay's answer", () -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(payment.isFinishing());
        assertEquals(11, orders().get(1).get("orderStatus").getAsInt());
        assertEquals("500", customer().get("userMoney").getAsString());
        assertEquals(0, workersHall().size());

        PayTask.testAnswerPaid = true;
        // With the answer set to paid, the same screen's confirm finishes it.
        AppRun.click(payment, R.id.tvSurePayment);
        TestServer.waitUntil("Alipay's answer", () -> "付款成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(payment.isFinishing());
    }
}
