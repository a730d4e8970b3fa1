/*
 * Calls HttpUtils and HttpCallBack directly, with no screen, and checks how replies, errors and
 * uploads come back. Every callback stores what it got in one shared slot, and each test waits on
 * TestServer until the slot is filled before asserting. Logins made through server.call put a
 * token in SP for the upload tests. Native graphics mode lets Bitmap really encode the PNG that
 * the upload test sends.
 */
package com.zaltatro.android.housekeping;

import android.graphics.Bitmap;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.housekeping.model.CountryBean;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.utils.HttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiazheng.server.StubServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The network core: HttpUtils and HttpCallBack against the replacement server, through the proxy. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HttpUtilsTest {
    private StubServer server;
    /**
     * One-element array so the anonymous callbacks can write it; both success and error fill it,
     * so a wait ends either way.
     */
    private final Object[] result = new Object[1];

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    private void login(String password) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("userphone", "13800000001");
        params.put("userPwd", password);
        HttpUtils.doPost("https://housekeeping.example/jiazheng/userapi/login", params, new TypeToken<UserInfo>() {
        }.getType(), new HttpCallBack<UserInfo>(RuntimeEnvironment.getApplication(), false) {
            @Override
            protected void onSuccess(int code, String msg, UserInfo data) {
                result[0] = data;
            }

            @Override
            protected void onError(int code, String msg) {
                // Errors are stored as "code message", e.g. "500 密码错误" for a wrong password.
                result[0] = code + " " + msg;
            }
        });
        TestServer.waitUntil("the login reply", () -> result[0] != null);
    }

    @Test
    public void loginAtTheAppsOwnAddressGivesTheUserWithAToken() throws Exception {
        login("123456");
        UserInfo user = (UserInfo) result[0];
        assertEquals("13800000001", user.getUserPhone());
        // The token returned must equal the one the server stored for that phone number.
        assertEquals(server.store.find("users", "userPhone", "13800000001").get("loginToken").getAsString(), user.getLoginToken());
    }

    @Test
    public void wrongPasswordIsAnErrorWithTheServersMessage() throws Exception {
        login("654321");
        assertEquals("500 密码错误", result[0]);
        // The callback also shows the server's message as a toast.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uploadSendsTheCompressedImageThatTheServerKeeps() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("userphone", "13800000001");
        params.put("userPwd", "123456");
        JsonObject login = server.call("userapi/login", null, params);
        SP.put("LOGIN_TOKEN", login.getAsJsonObject("res").get("loginToken").getAsString());
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.png");
        FileOutputStream out = new FileOutputStream(image);
        // Writes a real 40 by 30 PNG into the cache directory as the file to upload.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        HttpUtils.upload(RuntimeEnvironment.getApplication(), "https://api.example/jiazheng/zixunapi/uploadImg", null, new HttpUtils.UploadCallBack() {
            @Override
            public void onBegin() {
            }

            @Override
            public void onError(String msg) {
                // Filling the slot on error ends the wait instead of leaving it to time out.
                result[0] = new AssertionError(msg);
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(String body, Object data) {
                result[0] = data;
            }
        }, Collections.singletonList(image.getPath()), null);
        TestServer.waitUntil("the upload reply", () -> result[0] != null);

        String url = (String) result[0];
        // The PNG comes back stored as .jpg; fetching that URL must give 200 and bytes starting FF
        // D8, the JPEG start-of-image marker.
        assertTrue(url, url.endsWith(".jpg"));
        Response stored = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
        byte[] jpeg = stored.body().bytes();
        assertEquals(200, stored.code());
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, new byte[]{jpeg[0], jpeg[1]});
    }

    @Test
    public void aReplyWithAListOfObjectsIsParsedIntoTheListType() throws Exception {
        // No route of the app's API answers a bare list; this one gives the help articles of a kind as one.
        server.route("helpapi/helpRows", req -> req.store.where("helps", "_type", req.p("type")));
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        HttpUtils.doPost("https://api.example/jiazheng/helpapi/helpRows", params, new TypeToken<List<CountryBean>>() {
        }.getType(), new HttpCallBack<List<CountryBean>>(RuntimeEnvironment.getApplication(), false) {
            @Override
            protected void onSuccess(int code, String msg, List<CountryBean> data) {
                result[0] = data;
            }

            @Override
            protected void onError(int code, String msg) {
                result[0] = code + " " + msg;
            }
        });
        TestServer.waitUntil("the list reply", () -> result[0] != null);
        @SuppressWarnings("unchecked")
        List<CountryBean> helps = (List<CountryBean>) result[0];
        assertEquals(2, helps.size());
        // Two rows of type 1 are expected, the second named 如何接单.
        assertEquals("如何接单", helps.get(1).getTableName());
    }

    @Test
    public void aVoiceUploadTheServerRefusesIsAnErrorWithItsStateAndMessage() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("userphone", "13800000001");
        params.put("userPwd", "123456");
        // The token from this first login is the one saved for the upload.
        SP.put("LOGIN_TOKEN", server.call("userapi/login", null, params).getAsJsonObject("res").get("loginToken").getAsString());
        // A second login follows; the test expects the saved token to be refused afterwards.
        server.call("userapi/login", null, params);
        File voice = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice.amr");
        FileOutputStream out = new FileOutputStream(voice);
        // The file holds only the AMR header line.
        out.write("#!AMR\n".getBytes("US-ASCII"));
        out.close();

        HttpUtils.uploadYuYin("https://api.housekeeping.example/jiazheng/zixunapi/uploadImg", new HashMap<String, String>(), new HttpCallBack<Object>(RuntimeEnvironment.getApplication(), false) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                result[0] = data;
            }

            @Override
            protected void onError(int code, String msg) {
                result[0] = code + " " + msg;
            }
        }, Collections.singletonList(voice.getPath()), null);
        TestServer.waitUntil("the upload reply", () -> result[0] != null);
        // State 301 and the server's message reach onError together.
        assertEquals("301 登录已失效，请重新登录", result[0]);
    }
}
