/*
 * Drives the share popup and hands content to ShareSDK's OnekeyShare. createPopup inflates the
 * panel and sends each platform button into onClick once its ripple finishes. onClick shows the
 * loading view, then either shares at once from fields set in the constructor, or first asks the
 * server through fetchShareInfo or fetchBrief; their callbacks fill title, link, text and imageUrl
 * and then call shareToPlatform. The instance is also the SDK's PlatformActionListener: results go
 * to the ShareCallback, while missing WeChat or QQ clients go through handler to a toast. The
 * constructor used decides which path a click takes.
 */
package com.belratro.wado.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qq.QQClientNotExistException;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.GetAppShareInfo;
import com.belratro.wado.model.rest.service.GetShareBriefEvent;
import com.belratro.wado.ui.BaseActivity;
import com.wadoufdg.rthtjhc.R;

import java.util.HashMap;

public class ShareDialog implements PlatformActionListener, View.OnClickListener {

    /**
     * Package-visible so both REST callbacks and the handler can use it for toasts; it also opens
     * the share UI.
     */
    Context context;
    private SharePopupWindow popup;
    private String defaultText;
    private ShareCallback listener;
    /**
     * Mode flags, set by the constructors; onClick chooses its path from them.
     */
    private boolean fromDirect;
    private boolean fromShareInfo;
    private boolean fromServerPlatform;
    private long eventId;
    private String initialImageUrl = "";
    /**
     * Share content that shareToPlatform reads; ShareBriefCallback and ShareInfoCallback overwrite
     * it before calling shareToPlatform.
     */
    String title;
    String link;
    String desc;
    String text;
    String imageUrl = "";
    /**
     * Written only by ShareBriefCallback, which also copies it into imageUrl, the field that is
     * actually shared.
     */
    String briefImageUrl = "";
    /**
     * Bound at construction to the main looper of the MainActivity instance, so that instance must
     * exist before any ShareDialog is created; onError posts codes 1 and 2 here.
     */
    Handler handler = new ClientMissingHandler(this, BaseActivity.MainActivity.getInstance().getMainLooper());

    /**
     * Direct mode: the image URL and text are also kept as initialImageUrl and defaultText, so
     * WeChat, Weibo and QQ clicks can restore them after a brief fetch has overwritten imageUrl
     * and text.
     */
    public ShareDialog(Context context, String imageUrl, String title, String text, long eventId, ShareCallback listener) {
        this.fromDirect = true;
        this.context = context;
        this.listener = listener;
        this.eventId = eventId;
        this.title = title;
        this.defaultText = text;
        this.initialImageUrl = imageUrl;
        this.imageUrl = this.initialImageUrl;
    }

    /**
     * Share-info mode: the given link, title, image URL and text are shared as they are by
     * shareToPlatform, with no server request.
     */
    public ShareDialog(Context context, String link, String title, String imageUrl, String text, ShareCallback listener) {
        this.context = context;
        this.title = title;
        this.link = link;
        this.imageUrl = imageUrl;
        this.text = text;
        this.listener = listener;
        this.fromShareInfo = true;
    }

    /**
     * Server mode when the flag is true: every button first requests content through
     * fetchShareInfo; fromDirect and fromShareInfo stay false with this constructor.
     */
    public ShareDialog(Context context, boolean fromServerPlatform, ShareCallback listener) {
        this.context = context;
        this.fromServerPlatform = fromServerPlatform;
        this.listener = listener;
    }

    /**
     * Shares the constructor content without any link: WeChat gets an empty title, Sina Weibo gets
     * the text, and other platforms get neither; the listener hears onShareStart before the SDK UI
     * opens.
     */
    private void shareTo(String platform, String imagePath) {
        if (this.listener != null)
            this.listener.onShareStart(platform);
        OnekeyShare share = new OnekeyShare();
        if (platform.equals(Wechat.NAME))
            share.setTitle("");
        else {
            if (platform.equals(SinaWeibo.NAME))
                share.setText(this.text);
        }
        // A null imagePath falls back to imageUrl, so shareWithoutImage still passes the current
        // image URL as the image path.
        if (imagePath == null)
            imagePath = this.imageUrl;
        share.setImagePath(imagePath);
        share.setCallback(this);
        share.setPlatform(platform);
        share.show(this.context);
        // Loading is hidden as soon as the share UI opens, not when sharing ends; the outcome
        // arrives later through onComplete, onError or onCancel.
        BaseActivity.MainActivity.getInstance().hideLoading();
    }

    /**
     * The same key goes to the server and is kept by ShareBriefCallback, which maps it back to a
     * platform when the reply arrives; eventId is set only by the direct-mode constructor.
     */
    private void fetchBrief(String share) {
        RestClient.create(GetShareBriefEvent.class).getBrief(eventId, share, new ShareBriefCallback(this, share));
    }

    /**
     * Builds a new popup on each call and stores it in popup, which a mask click dismisses; this
     * method does not show the window.
     */
    public SharePopupWindow createPopup(String title, boolean showInfinite) {
        // The SDK is also initialised here, so the popup works without a prior call to init.
        ShareSDK.initSDK(this.context, false);
        View view = LayoutInflater.from(this.context).inflate(R.layout.popup_share, null);
        // A width and height of -1 are MATCH_PARENT, so the popup fills the screen; true makes it
        // focusable.
        this.popup = new SharePopupWindow(view, -1, -1, true);
        // The background colour is fully transparent, so only the inflated layout is visible.
        this.popup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.popup.setAnimationStyle(R.style.popup_fade_in_fade_out_anim_style);
        LinearLayout shareBar = (LinearLayout) view.findViewById(R.id.share_bar);
        RelativeLayout mask = (RelativeLayout) view.findViewById(R.id.popup_share_mask);
        final RippleView wechatShareRippleView = (RippleView) view.findViewById(R.id.share_wechat_ripple);
        final RippleView wechatFriendsRippleView = (RippleView) view.findViewById(R.id.share_friend_ripple);
        final RippleView sinaShareRippleView = (RippleView) view.findViewById(R.id.share_sina_ripple);
        final RippleView qqShareRippleView = (RippleView) view.findViewById(R.id.share_qq_ripple);
        final RippleView qzoneRippleView = (RippleView) view.findViewById(R.id.share_qzone_ripple);
        ((TextView) view.findViewById(R.id.popup_picker_title)).setText(title);
        // With showInfinite false, only the WeChat Moments, Sina Weibo and QZone buttons remain.
        if (!showInfinite) {
            qqShareRippleView.setVisibility(View.GONE);
            wechatShareRippleView.setVisibility(View.GONE);
        }
        Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.slide_in_bottom);
        shareBar.setAnimation(animation);
        mask.setOnClickListener(this);
        // Each button acts only after its ripple animation completes, by passing itself to
        // onClick, whose id switch then picks the platform.
        wechatShareRippleView.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                onClick(wechatShareRippleView);
            }
        });
        wechatFriendsRippleView.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                onClick(wechatFriendsRippleView);
            }
        });
        sinaShareRippleView.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                onClick(sinaShareRippleView);
            }
        });
        qqShareRippleView.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                onClick(qqShareRippleView);
            }
        });
        qzoneRippleView.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                onClick(qzoneRippleView);
            }
        });
        this.popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        return this.popup;
    }

    /**
     * Initialises ShareSDK without building a popup, for callers that use the share methods
     * directly.
     */
    public void init() {
        ShareSDK.initSDK(this.context, false);
    }

    /**
     * Shares the title, link, text and image held in the fields, which a REST callback may have
     * just set; QQ and QZone take the link as the title URL, other platforms as the content URL.
     */
    public void shareToPlatform(String platform) {
        if (this.listener != null)
            this.listener.onShareStart(platform);
        OnekeyShare share = new OnekeyShare();
        share.setTitle(this.title);
        if (platform.equals(QQ.NAME) || platform.equals(QZone.NAME))
            share.setTitleUrl(this.link);
        else
            share.setUrl(this.link);
        // Weibo text gets the link appended with no separator: text "abc" and link "xyz" give
        // "abcxyz".
        if (platform.equals(SinaWeibo.NAME)) {
            share.setText(text + this.link);
        } else {
            share.setText(this.text);
        }

        // A null or empty URL, or one ending in "webp", uses the bundled share_spare picture,
        // saved as a local file and shared by its path; imageUrl is left as it was.
        if (imageUrl != null && !imageUrl.equals("") && !imageUrl.endsWith("webp")) {
            share.setImageUrl(imageUrl);
        } else { // no usable image URL: share the bundled picture instead
            Bitmap mine = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_spare);
            share.setImagePath(ClickUtils.saveBitmap(mine));
        }

        // This instance receives the SDK's onComplete, onError and onCancel for this share.
        share.setCallback(this);
        share.setPlatform(platform);
        share.show(this.context);
        BaseActivity.MainActivity.getInstance().hideLoading();
    }

    /**
     * Both wrappers go through shareTo, which sets no link or URL on the share.
     */
    public void shareWithImage(String platform, String imagePath) {
        shareTo(platform, imagePath);
    }

    public void shareWithoutImage(String platform) {
        shareTo(platform, null);
    }

    /**
     * The key ("wechat", "timeline", "weibo", "qq" or "qzone") is sent to the server, and
     * ShareInfoCallback maps it to the target platform.
     */
    public void fetchShareInfo(String share) {
        RestClient.create(GetAppShareInfo.class).getShareInfo(share, new ShareInfoCallback (this, share));
    }

    /**
     * Passes the cancelled platform's name to the listener; nothing is shown to the user here.
     */
    public void onCancel(Platform platform, int action) {
        Logger.info(SharePopupWindow.TAG, "onCancel.");
        if (this.listener != null)
            this.listener.onShareCancel(platform.getName());
    }

    public void onClick(View view) {
        // A click that ClickUtils.isFastClick flags is ignored completely, including a click on
        // the mask.
        if (ClickUtils.isFastClick()) return;

        switch (view.getId()) {
            // Tapping the mask closes the popup without sharing or recording analytics.
            case R.id.popup_share_mask:
                this.popup.dismiss();
                return;

            case R.id.share_wechat_ripple:
                BaseActivity.MainActivity.getInstance().showLoading();
                // Each platform case checks server mode first, then direct mode, then share-info
                // mode.
                if (this.fromServerPlatform) {
                    fetchShareInfo("wechat");
                } else {
                    if (this.fromDirect) {
                        // Restores the constructor values, because an earlier Moments or QZone
                        // brief fetch overwrites imageUrl and text on this instance.
                        imageUrl = initialImageUrl;
                        text = defaultText;
                        shareWithoutImage(Wechat.NAME);
                    } else if (this.fromShareInfo) {
                        shareToPlatform(Wechat.NAME);
                    }
                }
                com.belratro.wado.common.utils.AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "话题详情_分享_微信");
                return;

            case R.id.share_friend_ripple:
                BaseActivity.MainActivity.getInstance().showLoading();
                if (this.fromServerPlatform) {
                    fetchShareInfo("timeline");
                } else {
                    if (this.fromDirect) {
                        // In direct mode, Moments and QZone first fetch a brief for eventId
                        // instead of sharing at once; the callback shares when the reply arrives.
                        fetchBrief("timeline");
                    } else if (this.fromShareInfo) {
                        shareToPlatform(WechatMoments.NAME);
                    }
                }
                com.belratro.wado.common.utils.AnalyticsUtils.onEvent("clickCountFormal","clickPlace", "话题详情_分享_朋友圈");
                return;

            case R.id.share_sina_ripple:
                BaseActivity.MainActivity.getInstance().showLoading();
                if (this.fromServerPlatform) {
                    fetchShareInfo("weibo");
                } else {
                    if (this.fromDirect) {
                        imageUrl = initialImageUrl;
                        text = defaultText;
                        shareWithoutImage(SinaWeibo.NAME);
                    } else if (this.fromShareInfo) {
                        shareToPlatform(SinaWeibo.NAME);
                    }
                }
                com.belratro.wado.common.utils.AnalyticsUtils.onEvent("clickCountFormal","clickPlace", "话题详情_分享_新浪");
                return;

            case R.id.share_qq_ripple:
                BaseActivity.MainActivity.getInstance().showLoading();
                if (this.fromServerPlatform) {
                    fetchShareInfo("qq");
                } else {
                    if (this.fromDirect) {
                        imageUrl = initialImageUrl;
                        text = defaultText;
                        shareWithoutImage(QQ.NAME);
                    } else if (this.fromShareInfo) {
                        shareToPlatform(QQ.NAME);
                    }
                }
                com.belratro.wado.common.utils.AnalyticsUtils.onEvent("clickCountFormal","clickPlace", "话题详情_分享_qq");
                return;

            case R.id.share_qzone_ripple:
                BaseActivity.MainActivity.getInstance().showLoading();
                if (this.fromServerPlatform) {
                    fetchShareInfo("qzone");
                } else {
                    if (this.fromDirect) {
                        fetchBrief("qzone");
                    } else if (this.fromShareInfo) {
                        shareToPlatform(QZone.NAME);
                    }
                }
                // QZone is the only platform case that records no analytics event.
                return;
            default:
                break;
        }
    }

    /**
     * The SDK reports success; the listener receives the platform name.
     */
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        Logger.info(SharePopupWindow.TAG, "onComplete");
        if (this.listener != null)
            this.listener.onShareComplete(platform.getName());
    }

    public void onError(Platform platform, int action, Throwable throwable) {
        Logger.info(SharePopupWindow.TAG, "onError:" + throwable.getMessage());
        // A missing client becomes a toast through the handler instead of reaching the listener:
        // WeChat posts 1 and QQ posts 2; any other error goes to onShareError with the throwable's
        // message.
        if ((throwable instanceof WechatClientNotExistException)) {
            this.handler.sendEmptyMessage(1);
            return;
        } else {
            if ((throwable instanceof QQClientNotExistException))
                this.handler.sendEmptyMessage(2);
            else if (this.listener != null)
                this.listener.onShareError(platform.getName(), throwable.getMessage());
        }
    }
}
