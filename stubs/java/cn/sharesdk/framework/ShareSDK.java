// Stand-in for ShareSDK's entry point: getPlatform(name) gives a Platform whose client app is missing.
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
