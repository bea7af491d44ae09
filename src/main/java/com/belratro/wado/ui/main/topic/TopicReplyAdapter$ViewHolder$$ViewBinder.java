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

/**
 * Binds each ViewHolder field to its view by id. Every lookup is required, so a layout missing one
 * of these ids fails at bind time instead of leaving a null field.
 */
public class TopicReplyAdapter$ViewHolder$$ViewBinder<T extends TopicReplyAdapter.ViewHolder>
  implements ViewBinder
{
  public Unbinder bindViews(Finder finder, T target, Object source)
  {
    TopicReplyAdapter.ViewHolder localViewHolder = (TopicReplyAdapter.ViewHolder)target;
    // The unbinder is created before any lookup and returned at the end; it is what clears these
    // fields later.
    TopicReplyHolderUnbinder<T> localTopicReplyHolderUnbinder = createUnbinder(target);
    View localView = (View)finder.findRequiredView(source, R.id.item_topic_reply_user_avatar, "field 'mUserAvatar'");
    localViewHolder.mUserAvatar = ((SimpleDraweeView)finder.castView(localView, R.id.item_topic_reply_user_avatar, "field 'mUserAvatar'"));
    localView = (View)finder.findRequiredView(source, R.id.item_topic_reply_user_name, "field 'mUsername'");
    localViewHolder.mUsername = ((TextView)finder.castView(localView, R.id.item_topic_reply_user_name, "field 'mUsername'"));
    localView = (View)finder.findRequiredView(source, R.id.item_topic_reply_text, "field 'mReplyText'");
    localViewHolder.mReplyText = ((TextView)finder.castView(localView, R.id.item_topic_reply_text, "field 'mReplyText'"));
    localView = (View)finder.findRequiredView(source, R.id.item_topic_reply_createtime, "field 'mCreateTime'");
    localViewHolder.mCreateTime = ((TextView)finder.castView(localView, R.id.item_topic_reply_createtime, "field 'mCreateTime'"));
    localView = (View)finder.findRequiredView(source, R.id.item_topic_reply_image, "field 'mReplyImage'");
    localViewHolder.mReplyImage = ((SimpleDraweeView)finder.castView(localView, R.id.item_topic_reply_image, "field 'mReplyImage'"));
    localView = (View)finder.findRequiredView(source, R.id.item_talent_flag, "field 'mVipFlag'");
    localViewHolder.mVipFlag = ((ImageView)finder.castView(localView, R.id.item_talent_flag, "field 'mVipFlag'"));
    localView = (View)finder.findRequiredView(source, R.id.item_topic_reply_image_ly, "field 'mReplyImageLy'");
    localViewHolder.mReplyImageLy = ((RippleView)finder.castView(localView, R.id.item_topic_reply_image_ly, "field 'mReplyImageLy'"));
    localView = (View)finder.findRequiredView(source, R.id.item_approve_ly, "field 'mApproveLy'");
    localViewHolder.mApproveLy = ((LinearLayout)finder.castView(localView, R.id.item_approve_ly, "field 'mApproveLy'"));
    localView = (View)finder.findRequiredView(source, R.id.item_reply_approve, "field 'mApproveIcon'");
    localViewHolder.mApproveIcon = ((ImageView)finder.castView(localView, R.id.item_reply_approve, "field 'mApproveIcon'"));
    localView = (View)finder.findRequiredView(source, R.id.item_reply_approve_num, "field 'mApproveNum'");
    localViewHolder.mApproveNum = ((TextView)finder.castView(localView, R.id.item_reply_approve_num, "field 'mApproveNum'"));
    localView = (View)finder.findRequiredView(source, R.id.item_topic_reply_avatar_ly, "field 'mAvatarLy'");
    localViewHolder.mAvatarLy = ((RippleView)finder.castView(localView, R.id.item_topic_reply_avatar_ly, "field 'mAvatarLy'"));
    localView = (View)finder.findRequiredView(source, R.id.reply_launching_ly, "field 'mLaunchingLy'");
    localViewHolder.mLaunchingLy = ((LinearLayout)finder.castView(localView, R.id.reply_launching_ly, "field 'mLaunchingLy'"));
    localView = (View)finder.findRequiredView(source, R.id.reply_launching, "field 'mLaunching'");
    localViewHolder.mLaunching = ((ProgressBar)finder.castView(localView, R.id.reply_launching, "field 'mLaunching'"));
    localView = (View)finder.findRequiredView(source, R.id.launch_retry, "field 'mLaunchingRetry'");
    localViewHolder.mLaunchingRetry = ((ImageView)finder.castView(localView, R.id.launch_retry, "field 'mLaunchingRetry'"));
    localView = (View)finder.findRequiredView(source, R.id.item_topic_reply_image_mask, "field 'mReplyImageMask'");
    // mReplyImageMask is declared as View, so no castView type check is needed.
    localViewHolder.mReplyImageMask = ((View)localView);
    return localTopicReplyHolderUnbinder;
  }

  /**
   * Protected so a subclass binder can return an unbinder that clears extra fields.
   */
  protected TopicReplyHolderUnbinder<T> createUnbinder(T target)
  {
    return new TopicReplyHolderUnbinder<>(target);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source)
  {
    // target must be a TopicReplyAdapter.ViewHolder or subclass, or the cast in bindViews throws
    // ClassCastException.
    return bindViews(finder, (T)target, source);
  }
}
