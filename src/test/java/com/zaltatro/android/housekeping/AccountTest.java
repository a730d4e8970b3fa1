/*
 * Robolectric tests that drive the account screens the way a user would, through AppRun, against a
 * StubServer started before each test. Each test checks both what the app shows (latest toast,
 * which screen started next, whether a screen is finishing) and what the server's store then holds
 * for the user. setUp fixes the device location through system properties, and registration is
 * expected to store that longitude. Users are found in the store's users table by phone. CUSTOMER
 * and WORKER are expected to exist already with password 123456, and NEW_PHONE is expected to be
 * unregistered.
 */
package com.zaltatro.android.housekeping;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonObject;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.housekeping.activity.ChangePwdActivity;
import com.zaltatro.android.housekeping.activity.ForgetPwdActivity;
import com.zaltatro.android.housekeping.activity.GuiZeActivity;
import com.zaltatro.android.housekeping.activity.LoginActivity;
import com.zaltatro.android.housekeping.activity.MainActivity;
import com.zaltatro.android.housekeping.activity.PayVideoActivity;
import com.zaltatro.android.housekeping.activity.PersonalMessageActivity;
import com.zaltatro.android.housekeping.activity.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import jiazheng.server.StubServer;

import static com.zaltatro.android.housekeping.AppRun.click;
import static com.zaltatro.android.housekeping.AppRun.next;
import static com.zaltatro.android.housekeping.AppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering, logging in, the training video, forgotten and changed passwords, logging out (expired logins: SharedPartsTest). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Both accounts log in with 123456 in the tests below, so the stub store must already hold
     * them with that password.
     */
    private static final String CUSTOMER = "13800000001";
    private static final String WORKER = "13800000002";
    private static final String NEW_PHONE = "13900000009";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Location read by the app; the registration test expects the longitude back as the user's
        // jd field.
        System.setProperty("stub.location.lat", "34.26");
        System.setProperty("stub.location.lng", "117.18");
    }

    private JsonObject user(String phone) {
        // Returns null when no user has that phone; the refused-registration test relies on this
        // to show nothing was stored.
        return server.store.find("users", "userPhone", phone);
    }

    private static String pwd(JsonObject user) {
        // Password as the store keeps it under _pwd; tests compare it with the typed text.
        return user.get("_pwd").getAsString();
    }

    private static String toast() {
        // Only the most recent toast, so each check has to follow directly after the action that
        // shows it.
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Forgets the screens started so far (the main screen starts some by itself). */
    private static void drain() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    /**
     * click settles the server afterwards, so the toast or the started screen can be checked right
     * after this returns.
     */
    private static void login(LoginActivity login, String phone, String password) throws Exception {
        type(login, R.id.etAccount, phone);
        type(login, R.id.etPwd, password);
        click(login, R.id.btnLogin);
    }

    /** The main screen's 我的 tab, then 个人信息. */
    private static PersonalMessageActivity personalMessage(MainActivity main) throws Exception {
        // Empties the queue of started screens before each click, so next() meets the screen that
        // click started and not one the main screen opened earlier.
        drain();
        click(main, R.id.viewMine);
        drain();
        click(main, R.id.viewUserMsg);
        return next(PersonalMessageActivity.class);
    }

    private RegisterActivity register() throws Exception {
        LoginActivity login = AppRun.throughGuide();
        click(login, R.id.viewRegister);
        return next(RegisterActivity.class);
    }

    private static void fillRegister(RegisterActivity screen, String phone, String code) {
        type(screen, R.id.etPhoneNum, phone);
        type(screen, R.id.etPwd, "abc123");
        type(screen, R.id.etAgainPwd, "abc123");
        type(screen, R.id.etCode, code);
    }

    @Test
    public void registerReadsTheNotesStoresTheUserWhoThenLogsInToTheTrainingVideo() throws Exception {
        // The first tap opens the notes screen in read-only form: the web view holds the text and
        // the submit button is hidden.
        RegisterActivity screen = register();
        click(screen, R.id.tvRegister);
        GuiZeActivity notes = next(GuiZeActivity.class);
        assertEquals("注册须知", text(notes, R.id.tvTitle));
        assertTrue(shadowOf((WebView) notes.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("注册即表示"));
        assertEquals(View.GONE, notes.findViewById(R.id.btnSubmit).getVisibility());

        // The SMS code is read from the store's SMS log, never from a screen; "1" is the kind of
        // SMS this class uses for registration.
        type(screen, R.id.etPhoneNum, NEW_PHONE);
        click(screen, R.id.btnGetCode);
        String code = server.store.lastSms(NEW_PHONE, "1");
        assertNotNull(code);
        fillRegister(screen, NEW_PHONE, code);
        // Ticks the agreement; without it registration is refused, as the next test shows.
        click(screen, R.id.viewAgreement);
        click(screen, R.id.btnRegister);
        assertTrue(screen.isFinishing());
        JsonObject user = user(NEW_PHONE);
        assertEquals("abc123", pwd(user));
        // jd holds the stub longitude set in setUp, and the new account starts with a balance of
        // 0.
        assertEquals("117.18", user.get("jd").getAsString());
        assertEquals("0", user.get("userMoney").getAsString());

        // LoginActivity.activity is the login screen still open under the finished registration
        // screen; a fresh account is sent to the training video, not the main screen.
        login(LoginActivity.activity, NEW_PHONE, "abc123");
        next(PayVideoActivity.class);
    }

    @Test
    public void registerScreenLeftBeforeItsLocationArrivedTakesNoLocation() throws Exception {
        // The screen is created and destroyed at once; settle then runs any pending callbacks, and
        // no dclib log line may start with that prefix, which would mean the destroyed screen
        // still received its location.
        Robolectric.buildActivity(RegisterActivity.class).create().start().resume().pause().stop().destroy();
        TestServer.settle();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("dclib")) {
            assertFalse(item.msg, item.msg.startsWith("纬度"));
        }
    }

    @Test
    public void registerRefusesAKnownPhoneAnEmptyCodeNoAgreementAndAWrongCode() throws Exception {
        // Checks run in the order the screen validates: a known phone is refused before any SMS is
        // sent, then the empty code, then the agreement, then the wrong code.
        RegisterActivity screen = register();
        type(screen, R.id.etPhoneNum, CUSTOMER);
        click(screen, R.id.btnGetCode);
        assertEquals("该手机号已注册", toast());
        assertNull(server.store.lastSms(CUSTOMER, "1"));

        type(screen, R.id.etPhoneNum, NEW_PHONE);
        click(screen, R.id.btnGetCode);
        String code = server.store.lastSms(NEW_PHONE, "1");
        fillRegister(screen, NEW_PHONE, "");
        click(screen, R.id.btnRegister);
        assertEquals("请输入验证码", toast());
        fillRegister(screen, NEW_PHONE, code);
        click(screen, R.id.btnRegister);
        assertEquals("请先阅读协议", toast());
        click(screen, R.id.viewAgreement);
        // A wrong code that is sure to differ from the real one: 654321 if the sent code is
        // 123456, otherwise 123456.
        fillRegister(screen, NEW_PHONE, code.equals("123456") ? "654321" : "123456");
        click(screen, R.id.btnRegister);
        assertEquals("验证码错误", toast());
        assertFalse(screen.isFinishing());
        // After all refusals the screen stays open and no user exists for the phone.
        assertNull(user(NEW_PHONE));
    }

    @Test
    public void loginIsRememberedAndLogsInByItselfAtTheNextStart() throws Exception {
        // The token kept in SP after login has to match the token the store issued.
        AppRun.login(CUSTOMER, "123456", MainActivity.class);
        String first = SP.getString("LOGIN_TOKEN");
        assertEquals(user(CUSTOMER).get("_token").getAsString(), first);
        drain();

        // On relaunch the login screen logs in by itself and moves on to the main screen; the
        // token changes, which shows a new login was made.
        AppRun.launch();
        next(LoginActivity.class);
        next(MainActivity.class);
        assertNotEquals(first, SP.getString("LOGIN_TOKEN"));
        assertEquals(user(CUSTOMER).get("_token").getAsString(), SP.getString("LOGIN_TOKEN"));
    }

    @Test
    public void loginRefusesEmptyFieldsAnUnknownAccountAndAWrongPassword() throws Exception {
        // Each attempt fixes one field, so the toasts show the validation order: account,
        // password, unknown account, wrong password.
        LoginActivity screen = AppRun.throughGuide();
        login(screen, "", "");
        assertEquals("请输入账号", toast());
        login(screen, CUSTOMER, "");
        assertEquals("请输入密码", toast());
        login(screen, NEW_PHONE, "123456");
        assertEquals("账号不存在", toast());
        login(screen, CUSTOMER, "654321");
        assertEquals("密码错误", toast());
        assertFalse(SP.getboolean("isLogin"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theTrainingVideoPlayedToItsEndIsRecordedAndNotShownAgain() throws Exception {
        // userVideoLook 0 makes this login go to the training video instead of the main screen.
        user(CUSTOMER).addProperty("userVideoLook", 0);
        PayVideoActivity screen = AppRun.login(CUSTOMER, "123456", PayVideoActivity.class);
        VideoView video = screen.findViewById(R.id.videoView);
        // The video plays the videoUrl of the first config row.
        assertEquals(server.store.table("config").get(0).get("videoUrl").getAsString(), shadowOf(video).getVideoURIString());

        // Completion is simulated by calling the player's listener with no player.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        next(MainActivity.class);
        assertTrue(screen.isFinishing());
        // Completion stores 1 for the user, so the relaunch below goes from login straight to the
        // main screen.
        assertEquals(1, user(CUSTOMER).get("userVideoLook").getAsInt());
        drain();

        AppRun.launch();
        next(LoginActivity.class);
        next(MainActivity.class);
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() throws Exception {
        LoginActivity login = AppRun.throughGuide();
        click(login, R.id.tvForgetPsw);
        ForgetPwdActivity screen = next(ForgetPwdActivity.class);
        type(screen, R.id.etPhoneNum, WORKER);
        click(screen, R.id.btnGetCode);
        type(screen, R.id.etPwd, "654321");
        type(screen, R.id.etAgainPwd, "654321");
        // "2" is the SMS kind this class uses for password resets.
        type(screen, R.id.etCode, server.store.lastSms(WORKER, "2"));
        click(screen, R.id.btnForget);
        assertTrue(screen.isFinishing());

        // After the reset the old password is refused and the new one logs in.
        login(login, WORKER, "123456");
        assertEquals("密码错误", toast());
        login(login, WORKER, "654321");
        next(MainActivity.class);
    }

    @Test
    public void forgottenPasswordRefusesAnUnknownPhoneAndAWrongCode() throws Exception {
        LoginActivity login = AppRun.throughGuide();
        click(login, R.id.tvForgetPsw);
        ForgetPwdActivity screen = next(ForgetPwdActivity.class);
        type(screen, R.id.etPhoneNum, NEW_PHONE);
        click(screen, R.id.btnGetCode);
        assertEquals("该手机号未注册", toast());

        type(screen, R.id.etPhoneNum, WORKER);
        click(screen, R.id.btnGetCode);
        String code = server.store.lastSms(WORKER, "2");
        type(screen, R.id.etPwd, "654321");
        type(screen, R.id.etAgainPwd, "654321");
        // Same wrong-code choice as in the registration test.
        type(screen, R.id.etCode, code.equals("123456") ? "654321" : "123456");
        click(screen, R.id.btnForget);
        assertEquals("验证码错误", toast());
        assertFalse(screen.isFinishing());
        // The refused reset leaves the stored password unchanged.
        assertEquals("123456", pwd(user(WORKER)));
    }

    @Test
    public void aChangedPasswordLogsInAgainAndTheOldOneNoLonger() throws Exception {
        MainActivity main = AppRun.login(WORKER, "123456", MainActivity.class);
        PersonalMessageActivity personal = personalMessage(main);
        click(personal, R.id.viewChangePwd);
        ChangePwdActivity screen = next(ChangePwdActivity.class);
        type(screen, R.id.etOldPwd, "123456");
        type(screen, R.id.etPwd, "abcdef");
        type(screen, R.id.etAgainPwd, "abcdef");
        // A successful change logs out: the login screen starts, isLogin is cleared and the main
        // screen finishes.
        click(screen, R.id.btnChangePwd);
        LoginActivity login = next(LoginActivity.class);
        assertFalse(SP.getboolean("isLogin"));
        assertTrue(main.isFinishing());

        login(login, WORKER, "123456");
        assertEquals("密码错误", toast());
        login(login, WORKER, "abcdef");
        next(MainActivity.class);
    }

    @Test
    public void changePasswordRefusesAWrongOldPasswordAndUnequalNewOnes() throws Exception {
        MainActivity main = AppRun.login(WORKER, "123456", MainActivity.class);
        click(personalMessage(main), R.id.viewChangePwd);
        ChangePwdActivity screen = next(ChangePwdActivity.class);
        // The first round has unequal new passwords, which is refused before the old password is
        // checked.
        type(screen, R.id.etOldPwd, "123456");
        type(screen, R.id.etPwd, "abcdef");
        type(screen, R.id.etAgainPwd, "abcdeg");
        click(screen, R.id.btnChangePwd);
        assertEquals("新密码两次不一致", toast());
        // Only the old password and the confirmation are retyped, so the new passwords now match
        // and the wrong old password is reported.
        type(screen, R.id.etOldPwd, "111111");
        type(screen, R.id.etAgainPwd, "abcdef");
        click(screen, R.id.btnChangePwd);
        assertEquals("旧密码错误", toast());
        assertFalse(screen.isFinishing());
        assertEquals("123456", pwd(user(WORKER)));
    }

    @Test
    public void logOutForgetsTheAccountSoTheNextStartStaysOnTheLoginScreen() throws Exception {
        MainActivity main = AppRun.login(CUSTOMER, "123456", MainActivity.class);
        PersonalMessageActivity screen = personalMessage(main);
        assertEquals("王女士", text(screen, R.id.tvUserName));
        // Logout asks for confirmation in a dialog; tapping its confirm button returns to the
        // login screen.
        click(screen, R.id.btnEditLogin);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnSure).performClick();
        next(LoginActivity.class);
        assertFalse(SP.getboolean("isLogin"));
        assertTrue(main.isFinishing());
        // The token is read after logout and must be unchanged after the relaunch, so the relaunch
        // made no login call; the empty account field and the open login screen show the same.
        String token = user(CUSTOMER).get("_token").getAsString();

        AppRun.launch();
        LoginActivity login = next(LoginActivity.class);
        assertEquals("", text(login, R.id.etAccount));
        assertFalse(login.isFinishing());
        assertEquals(token, user(CUSTOMER).get("_token").getAsString());
    }
}
