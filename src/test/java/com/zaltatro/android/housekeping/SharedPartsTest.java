/*
 * Robolectric tests of pieces several screens rely on: a session ended by a second login of the
 * same account, the list of open screens that addActivity returns, the identity-card and date-text
 * checks, and an adapter's replace-or-append paging. Each test gets the stub server from
 * TestServer.start(), which resets its data to the seed, so no test sees another's changes.
 */
package com.zaltatro.android.housekeping;

import android.content.Intent;

import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.housekeping.activity.ForgetPwdActivity;
import com.zaltatro.android.housekeping.activity.LoginActivity;
import com.zaltatro.android.housekeping.activity.MainActivity;
import com.zaltatro.android.housekeping.adapter.BankAdapter;
import com.zaltatro.android.housekeping.model.BindBankBean;
import com.zaltatro.android.housekeping.utils.CheckHelper;
import com.zaltatro.android.housekeping.utils.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import jiazheng.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shared parts the jobs rest on: the expired login, the ID and date rules, list paging. */
@RunWith(RobolectricTestRunner.class)
public class SharedPartsTest {
    /**
     * The shared stub server; the session test calls it directly to log in from outside the app.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @Test
    public void aLoginOnAnotherDeviceSendsThisOneBackToTheLoginScreen() throws Exception {
        MainActivity main = AppRun.login("13800000001", "123456", MainActivity.class);
        Map<String, String> params = new HashMap<>();
        params.put("userphone", "13800000001");
        params.put("userPwd", "123456");
        // Logs the same account in again straight through the server, as a second device would, so
        // the session the app holds should no longer be accepted.
        server.call("userapi/login", null, params);

        // Opening the Mine tab sends a request with the old session; the app's reply handling must
        // then end the main screen and clear the isLogin flag.
        AppRun.click(main, R.id.viewMine);

        assertTrue(main.isFinishing());
        assertFalse(SP.getboolean("isLogin"));
        AppRun.next(LoginActivity.class);
        // Drains every remaining started intent: none may reopen MainActivity, which would mean
        // the login screen signed straight back in.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse("the login screen must not sign in again by itself",
                    MainActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }

    @Test
    public void aClosedScreenLeavesTheListOfOpenScreens() {
        ActivityController<ForgetPwdActivity> closed = Robolectric.buildActivity(ForgetPwdActivity.class).setup();
        // Takes the first screen through the rest of its lifecycle, so it is destroyed before the
        // second one registers.
        closed.pause().stop().destroy();
        ForgetPwdActivity open = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        // addActivity returns the list it keeps; a destroyed screen still in it would be reached
        // later by any code walking that list.
        assertFalse(open.addActivity(open).contains(closed.get()));
    }

    @Test
    public void idCardNumbersNeedARealBirthDateAndTheirCheckCharacter() {
        // A valid 18-character number with birth date 1949-12-31 and check character X, accepted
        // in either case; the following cases change only the check digit (…0021), change the date
        // to 1949-02-30, or drop the last character.
        assertTrue(CheckHelper.isMatchIdentityCard("11010519491231002X"));
        assertTrue(CheckHelper.isMatchIdentityCard("11010519491231002x"));
        assertFalse(CheckHelper.isMatchIdentityCard("110105194912310021"));
        assertFalse(CheckHelper.isMatchIdentityCard("110105194902300020"));
        assertFalse(CheckHelper.isMatchIdentityCard("11010519491231002"));
    }

    @Test
    public void dateTextsWithOneDigitFieldsCompareInTimeOrder() {
        // dataOne returns seconds as text: 09:03:00 to 10:00:00 on the same day is 57 minutes, or
        // 3420 seconds, so one-digit month, day, hour and minute must parse like padded ones; a
        // text without the time fields gives null.
        long earlier = Long.parseLong(DateUtils.dataOne("2026-1-5-9-3-00"));
        long later = Long.parseLong(DateUtils.dataOne("2026-01-05-10-00-00"));
        assertEquals(57 * 60, later - earlier);
        assertNull(DateUtils.dataOne("2026-1-5"));
    }

    @Test
    public void aListPageReplacesTheRowsAndTheNextPagesAppend() {
        BankAdapter adapter = new BankAdapter(RuntimeEnvironment.getApplication(), new ArrayList<BindBankBean>(), R.layout.item_bind_bank);
        // Two rows are set and one is appended, giving 3; setDatas then drops them all for the
        // single new row, as a first page after a refresh would.
        adapter.setDatas(new ArrayList<>(Arrays.asList(new BindBankBean(), new BindBankBean())));
        adapter.addDatas(new ArrayList<>(Arrays.asList(new BindBankBean())));
        assertEquals(3, adapter.getItemCount());
        adapter.setDatas(new ArrayList<>(Arrays.asList(new BindBankBean())));
        assertEquals(1, adapter.getItemCount());
    }
}
