// Stand-in for ShareSDK's entry point (the sharing service's SDK is not to be had here):
// hands out the platform of a name.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(Context context, String name) {
        return getPlatform(name);
    }

    /**
     * The name is ignored and a plain new Platform comes back, where ShareSDK hands out the
     * platform subclass registered under that name.
     */
    public static Platform getPlatform(String name) {
        return new Platform();
    }
}
