// Stand-in for ShareSDK's WeChat Moments platform (the sharing service's SDK is not to be had here).
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

/**
 * Not a Platform subclass here, unlike ShareSDK's WechatMoments.
 */
public class WechatMoments {
    public static final String NAME = "WechatMoments";

    public static class ShareParams extends Platform.ShareParams {
    }
}
