/**
 * Stand-in for ShareSDK's one-step share (see README, "Stand-ins"): sharing goes to a service that
 * cannot be reached here, so show() takes the share as done at once and tells the callback; the
 * shares made are kept in shared for whoever checks them.
 */

package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnekeyShare {

    /**
     * Each share shown, as its fields (platform, title, text, url, titleUrl, imageUrl, imagePath).
     */
    public static final List<Map<String, String>> shared = new ArrayList<>();

    private final Map<String, String> fields = new HashMap<>();

    private PlatformActionListener callback;

    public void setPlatform(String platform) {
        fields.put("platform", platform);
    }

    public void setTitle(String title) {
        fields.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        fields.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        fields.put("text", text);
    }

    public void setUrl(String url) {
        fields.put("url", url);
    }

    public void setImageUrl(String imageUrl) {
        fields.put("imageUrl", imageUrl);
    }

    public void setImagePath(String imagePath) {
        fields.put("imagePath", imagePath);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        shared.add(new HashMap<>(fields));
        if (callback != null) {
            callback.onComplete(ShareSDK.getPlatform(fields.get("platform")), 9, new HashMap<String, Object>());
        }
    }
}
