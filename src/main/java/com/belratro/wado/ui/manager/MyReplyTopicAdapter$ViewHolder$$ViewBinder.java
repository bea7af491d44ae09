/*
 * Binds the views of one row holder of MyReplyTopicAdapter for the butterknife ViewBinder
 * contract. bind creates the unbinder for the holder first. It then finds each required view in
 * the row by resource id, casts it to the field's type and returns the unbinder. ViewHolder's
 * constructor reaches this through ButterKnife.bind. The ids must match the holder's @BindView
 * ids, and the field names in the quoted text are used in the error when a view is missing.
 */
package com.belratro.wado.ui.manager;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

public class MyReplyTopicAdapter$ViewHolder$$ViewBinder<T extends MyReplyTopicAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created first so it already holds the holder when bind returns.
        ReplyTopicViewHolderUnbinder<T> unbinder = this.createUnbinder(target);
        target.itemLayout = finder.castView((View)finder.findRequiredView(source, R.id.reply_topic_item, "field 'itemLayout'"), R.id.reply_topic_item, "field 'itemLayout'");
        target.replyTopicTitle = finder.castView((View)finder.findRequiredView(source, R.id.reply_topic_title, "field 'replyTopicTitle'"), R.id.reply_topic_title, "field 'replyTopicTitle'");
        target.replyTopicText = finder.castView((View)finder.findRequiredView(source, R.id.reply_topic_text, "field 'replyTopicText'"), R.id.reply_topic_text, "field 'replyTopicText'");
        target.replyText = finder.castView((View)finder.findRequiredView(source, R.id.reply_text, "field 'replyText'"), R.id.reply_text, "field 'replyText'");
        target.replyTime = finder.castView((View)finder.findRequiredView(source, R.id.reply_time, "field 'replyTime'"), R.id.reply_time, "field 'replyTime'");
        target.replyTopicImage = finder.castView((View)finder.findRequiredView(source, R.id.reply_topic_image, "field 'replyTopicImage'"), R.id.reply_topic_image, "field 'replyTopicImage'");
        // The two RippleView areas bound last are the click targets to which getView attaches its
        // listeners.
        target.topicLayout = finder.castView((View)finder.findRequiredView(source, R.id.reply_content_layout, "field 'topicLayout'"), R.id.reply_content_layout, "field 'topicLayout'");
        target.replyLayout = finder.castView((View)finder.findRequiredView(source, R.id.reply_topic_content, "field 'replyLayout'"), R.id.reply_topic_content, "field 'replyLayout'");
        return unbinder;
    }

    /**
     * Protected so a subclass binder can return its own unbinder for the same holder.
     */
    protected ReplyTopicViewHolderUnbinder<T> createUnbinder(T target) {
        return new ReplyTopicViewHolderUnbinder<T>(target);
    }
}
