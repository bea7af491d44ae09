/*
 * Retrofit callback for a share-info request. On success it fills the owning ShareDialog's title,
 * link, text and imageUrl from the reply, then shares to the platform chosen by its key. On
 * failure it hides the loading view and shows a share-failed toast, without logging.
 */
package com.belratro.wado.ui.widget;

import android.widget.Toast;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.belratro.wado.model.models.ShareBriefBean;
import com.belratro.wado.ui.BaseActivity;
import com.wadoufdg.rthtjhc.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ShareInfoCallback implements Callback
{
    final ShareDialog owner;
    final String shareKey;

    ShareInfoCallback(ShareDialog shareDialog, String key)
    {
        owner = shareDialog;
        shareKey = key;
    }

    public void onShareInfoLoaded(ShareBriefBean briefBean, Response response)
    {
        com.belratro.wado.ui.widget.ShareDialog shareDialog = owner;
        shareDialog.title = briefBean.getTitle();
        shareDialog.link = briefBean.getLink();
        // Unlike ShareBriefCallback, this writes the description straight into text and leaves
        // desc and briefImageUrl unchanged.
        shareDialog.text = briefBean.getDesc();
        shareDialog.imageUrl = briefBean.getImgUrl();
        // Same key mapping as ShareBriefCallback: "timeline" or any unknown key shares to WeChat
        // Moments.
        if (shareKey.equals("weibo"))
            shareDialog.shareToPlatform(SinaWeibo.NAME);
        else if (this.shareKey.equals("qq"))
            shareDialog.shareToPlatform(QQ.NAME);
        else if (this.shareKey.equals("qzone"))
            shareDialog.shareToPlatform(QZone.NAME);
        else if (this.shareKey.equals("wechat"))
            shareDialog.shareToPlatform(Wechat.NAME);
        else
            shareDialog.shareToPlatform(WechatMoments.NAME);
    }

    @Override
    public void failure(RetrofitError retrofitError)
    {
        BaseActivity.MainActivity.getInstance().hideLoading();
        com.belratro.wado.ui.widget.MessageToast.makeText(this.owner.context, R.string.dialog_event_share_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void success(Object obj, Response response)
    {
        // The body is cast to ShareBriefBean, the same model the brief request uses.
        onShareInfoLoaded((ShareBriefBean)obj, response);
    }
}
