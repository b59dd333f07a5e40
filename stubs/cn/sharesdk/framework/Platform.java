// Stand-in for ShareSDK's Platform (the sharing service's SDK is not to be had here): no network;
// share() hands the listener the outcome of the share it was given.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    public static class ShareParams {
        public String title;
        public String url;
        public String titleUrl;
        public String text;
        public String imagePath;
        public int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }

    private PlatformActionListener listener;

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** The platform's client counts as installed. */
    public boolean isValid() {
        return true;
    }

    /** A share with a text and a link completes; one without fails. */
    public void share(ShareParams params) {
        if (listener == null) {
            return;
        }
        String link = params.url != null ? params.url : params.titleUrl;
        if (params.text == null || link == null) {
            listener.onError(this, ACTION_SHARE, new IllegalArgumentException("text and link are required"));
            return;
        }
        HashMap<String, Object> res = new HashMap<String, Object>();
        res.put("title", params.title);
        res.put("text", params.text);
        res.put("url", link);
        res.put("imagePath", params.imagePath);
        // The listener is called at once on the caller's thread, while ShareSDK reports later,
        // after the share has gone through the platform.
        listener.onComplete(this, ACTION_SHARE, res);
    }
}
