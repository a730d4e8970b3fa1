// Stand-in for ShareSDK's PlatformDb: a platform's signed-in account; no one is ever signed in, so it is empty.
package cn.sharesdk.framework;

public class PlatformDb {
    public String getUserId() {
        return null;
    }

    public String get(String key) {
        return null;
    }
}
