package com.zaltatro.android.housekeping;

import android.os.Looper;

import com.lzy.okgo.OkGo;

import java.util.concurrent.Callable;

import jiazheng.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the replacement server once per Robolectric sandbox on loopback, points the JVM's proxy settings at it
 * and makes the JVM trust its certificate; then waits for the app's requests by idling the main
 * looper, as replies arrive on OkHttp's threads.
 */
public final class TestServer {
    private static StubServer server;

    /** The running server, with its state reset to the seed data. */
    public static synchronized StubServer start() throws Exception {
        if (server == null) server = new StubServer(0, 0).start();
        // Set again each time: a test class of another sandbox may have pointed them at its own server.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.httpPort()));
        System.setProperty("https.proxyHost", "localhost");
        System.setProperty("https.proxyPort", String.valueOf(server.httpsPort()));
        System.setProperty("javax.net.ssl.trustStore", server.keyStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", StubServer.STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        server.reset();
        return server;
    }

    /** The network goes down: the app's requests fail to connect until reconnect(). */
    public static void cutOff() {
        System.setProperty("https.proxyPort", "1");
        OkGo.getInstance().getOkHttpClient().connectionPool().evictAll();
    }

    public static void reconnect() {
        System.setProperty("https.proxyPort", String.valueOf(server.httpsPort()));
    }

    /** Idles the main looper until no request is running and nothing is left to do. */
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (quiet < 5 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0
                    || !shadowOf(Looper.getMainLooper()).isIdle();
            quiet = busy ? 0 : quiet + 1;
            Thread.sleep(20);
        }
    }

    /** Idles the main looper until the condition holds; fails after 15 s. */
    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
