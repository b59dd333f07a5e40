// Stand-in for ShareSDK's QQ platform (the sharing service's SDK is not to be had here).
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

/**
 * Not a Platform subclass here, unlike ShareSDK's QQ.
 */
public class QQ {
    public static final String NAME = "QQ";

    public static class ShareParams extends Platform.ShareParams {
    }
}
