/*
 * Looks up each view of a topic reply row by id in a source and stores it, cast to its declared
 * type, in the matching holder field. bind is the untyped entry point: it casts the target and
 * hands off to bindViews, which fills the fields one after another and returns the unbinder made
 * up front by createUnbinder. Every lookup goes through findRequiredView, whose description string
 * names the field being filled, so Butter Knife can say which field is missing if a row layout
 * lacks one of these ids.
 */
package com.belratro.wado.ui.main.topic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

public class TopicReplyAdapter$ViewHolder$$ViewBinder<T extends TopicReplyAdapter.ViewHolder>
  implements ViewBinder
{
  public Unbinder bindViews(Finder finder, T target, Object source)
  {
    // The unbinder is made from the same target before any lookup and is returned unchanged at the
    // end; a subclass can override createUnbinder to supply a different one.
    TopicReplyHolderUnbinder<T> unbinder = createUnbinder(target);
    View view = (View)finder.findRequiredView(source, R.id.item_topic_reply_user_avatar, "field 'mUserAvatar'");
    target.mUserAvatar = ((SimpleDraweeView)finder.castView(view, R.id.item_topic_reply_user_avatar, "field 'mUserAvatar'"));
    view = (View)finder.findRequiredView(source, R.id.item_topic_reply_user_name, "field 'mUsername'");
    target.mUsername = ((TextView)finder.castView(view, R.id.item_topic_reply_user_name, "field 'mUsername'"));
    view = (View)finder.findRequiredView(source, R.id.item_topic_reply_text, "field 'mReplyText'");
    target.mReplyText = ((TextView)finder.castView(view, R.id.item_topic_reply_text, "field 'mReplyText'"));
    view = (View)finder.findRequiredView(source, R.id.item_topic_reply_createtime, "field 'mCreateTime'");
    target.mCreateTime = ((TextView)finder.castView(view, R.id.item_topic_reply_createtime, "field 'mCreateTime'"));
    view = (View)finder.findRequiredView(source, R.id.item_topic_reply_image, "field 'mReplyImage'");
    target.mReplyImage = ((SimpleDraweeView)finder.castView(view, R.id.item_topic_reply_image, "field 'mReplyImage'"));
    view = (View)finder.findRequiredView(source, R.id.item_talent_flag, "field 'mVipFlag'");
    target.mVipFlag = ((ImageView)finder.castView(view, R.id.item_talent_flag, "field 'mVipFlag'"));
    view = (View)finder.findRequiredView(source, R.id.item_topic_reply_image_ly, "field 'mReplyImageLy'");
    target.mReplyImageLy = ((RippleView)finder.castView(view, R.id.item_topic_reply_image_ly, "field 'mReplyImageLy'"));
    view = (View)finder.findRequiredView(source, R.id.item_approve_ly, "field 'mApproveLy'");
    target.mApproveLy = ((LinearLayout)finder.castView(view, R.id.item_approve_ly, "field 'mApproveLy'"));
    view = (View)finder.findRequiredView(source, R.id.item_reply_approve, "field 'mApproveIcon'");
    target.mApproveIcon = ((ImageView)finder.castView(view, R.id.item_reply_approve, "field 'mApproveIcon'"));
    view = (View)finder.findRequiredView(source, R.id.item_reply_approve_num, "field 'mApproveNum'");
    target.mApproveNum = ((TextView)finder.castView(view, R.id.item_reply_approve_num, "field 'mApproveNum'"));
    view = (View)finder.findRequiredView(source, R.id.item_topic_reply_avatar_ly, "field 'mAvatarLy'");
    target.mAvatarLy = ((RippleView)finder.castView(view, R.id.item_topic_reply_avatar_ly, "field 'mAvatarLy'"));
    view = (View)finder.findRequiredView(source, R.id.reply_launching_ly, "field 'mLaunchingLy'");
    target.mLaunchingLy = ((LinearLayout)finder.castView(view, R.id.reply_launching_ly, "field 'mLaunchingLy'"));
    view = (View)finder.findRequiredView(source, R.id.reply_launching, "field 'mLaunching'");
    target.mLaunching = ((ProgressBar)finder.castView(view, R.id.reply_launching, "field 'mLaunching'"));
    view = (View)finder.findRequiredView(source, R.id.launch_retry, "field 'mLaunchingRetry'");
    target.mLaunchingRetry = ((ImageView)finder.castView(view, R.id.launch_retry, "field 'mLaunchingRetry'"));
    // The mask field is declared as a plain View, so the found view is assigned without a castView
    // step and any view type with this id is accepted.
    view = (View)finder.findRequiredView(source, R.id.item_topic_reply_image_mask, "field 'mReplyImageMask'");
    target.mReplyImageMask = view;
    return unbinder;
  }

  /**
   * Hook for subclasses; the base version wraps the target it is given and nothing else.
   */
  protected TopicReplyHolderUnbinder<T> createUnbinder(T target)
  {
    return new TopicReplyHolderUnbinder<>(target);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source)
  {
    // The cast to T is unchecked, so the caller must pass a holder of the type this binder was
    // made for.
    return bindViews(finder, (T)target, source);
  }
}
