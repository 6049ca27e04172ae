package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for ShareSDK's entry point. There is no sharing service or WeChat/Weibo app here:
 * initSDK has nothing to set up and getPlatform gives a Platform whose share() reports completion.
 */
public class ShareSDK {
    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(Context context, String name) {
        return new Platform(name);
    }
}
