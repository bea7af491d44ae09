/*
 * Retrofit callback for a share-brief request. On success it copies the brief's title, link,
 * description and image URL into the owning ShareDialog, then shares to the platform named by the
 * key given at construction. On failure it hides the loading view, logs the error and shows a
 * share-failed toast.
 */
package com.belratro.wado.ui.widget;

import android.widget.Toast;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.model.models.ShareBriefBean;
import com.belratro.wado.ui.BaseActivity;
import com.wadoufdg.rthtjhc.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ShareBriefCallback implements Callback
{
    final ShareDialog owner;
    final String shareKey;

    ShareBriefCallback(ShareDialog shareDialog, String key)
    {
        owner = shareDialog;
        shareKey = key;
    }

    public void onBriefLoaded(ShareBriefBean briefBean, Response response)
    {
        ShareDialog shareDialog = owner;
        shareDialog.title = briefBean.getTitle();
        shareDialog.link = briefBean.getLink();
        shareDialog.desc = briefBean.getDesc();
        shareDialog.briefImageUrl = briefBean.getImgUrl();
        // shareToPlatform reads text and imageUrl, so they are copied from the description and the
        // brief image just stored.
        shareDialog.text = shareDialog.desc;
        shareDialog.imageUrl = shareDialog.briefImageUrl;
        // Key mapping: weibo, qq, qzone and wechat pick their own platforms; any other key, such
        // as the timeline key sent by ShareDialog, falls through to WeChat Moments.
        if (shareKey.equals("weibo"))
            shareDialog.shareToPlatform(SinaWeibo.NAME);
        else if (shareKey.equals("qq"))
            shareDialog.shareToPlatform(QQ.NAME);
        else if (shareKey.equals("qzone"))
            shareDialog.shareToPlatform(QZone.NAME);
        else if (shareKey.equals("wechat"))
            shareDialog.shareToPlatform(Wechat.NAME);
        else
            shareDialog.shareToPlatform(WechatMoments.NAME);
    }

    @Override
    public void failure(RetrofitError retrofitError)
    {
        BaseActivity.MainActivity.getInstance().hideLoading();
        Logger.error(SharePopupWindow.TAG, "get share brief fail.", retrofitError);
        com.belratro.wado.ui.widget.MessageToast.makeText(this.owner.context, R.string.dialog_event_share_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void success(Object obj, Response response)
    {
        // The response body is cast to ShareBriefBean; any other body type throws
        // ClassCastException here.
        onBriefLoaded((ShareBriefBean)obj, response);
    }
}
