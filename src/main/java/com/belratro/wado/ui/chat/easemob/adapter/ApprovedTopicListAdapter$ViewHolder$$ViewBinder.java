/*
 * Attaches the seven view fields of an ApprovedTopicListAdapter.ViewHolder to views inside an
 * inflated row, and clears them again. bind looks up each id under source with findOptionalView,
 * so a missing id leaves that field null instead of failing, and casts each view to the field's
 * type. It returns an InnerUnbinder that holds the target. Calling unbind on it nulls the same
 * seven fields and drops its reference to the target.
 */
package com.belratro.wado.ui.chat.easemob.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

public class ApprovedTopicListAdapter$ViewHolder$$ViewBinder<T extends ApprovedTopicListAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);

        View view;

        // The null description marks the view as optional. castView gets the id and the field name
        // for its error text if the view's type does not match the field.
        view = finder.findOptionalView(source, R.id.approved_topic_item, null);
        target.mItemLayout = finder.castView(view, R.id.approved_topic_item, "field 'mItemLayout'");

        view = finder.findOptionalView(source, R.id.approved_userhead, null);
        target.mAvatar = finder.castView(view, R.id.approved_userhead, "field 'mAvatar'");

        view = finder.findOptionalView(source, R.id.approved_username, null);
        target.mUserName = finder.castView(view, R.id.approved_username, "field 'mUserName'");

        view = finder.findOptionalView(source, R.id.approved_time, null);
        target.mMessageTime = finder.castView(view, R.id.approved_time, "field 'mMessageTime'");

        view = finder.findOptionalView(source, R.id.approved_topic_image, null);
        target.mTopicImage = finder.castView(view, R.id.approved_topic_image, "field 'mTopicImage'");

        view = finder.findOptionalView(source, R.id.approve_tipoc_item_ripple, null);
        target.mItemRipple = finder.castView(view, R.id.approve_tipoc_item_ripple, "field 'mItemRipple'");

        view = finder.findOptionalView(source, R.id.approved_userhead_riple, null);
        target.mAvatarRipple = finder.castView(view, R.id.approved_userhead_riple, "field 'mAvatarRipple'");

        return unbinder;
    }

    /**
     * This is protected so a subclass binder can return its own InnerUnbinder subtype.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    public static class InnerUnbinder<T extends ApprovedTopicListAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind call throws here, because the first one set target to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.mItemLayout = null;
            target.mAvatar = null;
            target.mUserName = null;
            target.mMessageTime = null;
            target.mTopicImage = null;
            target.mItemRipple = null;
            target.mAvatarRipple = null;
        }
    }
}
