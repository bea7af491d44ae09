/*
 * Finds the ripple item and the avatar of one approver in the topic detail page's horizontal
 * strip, and stores both in the holder. It returns an unbinder that can clear them again. bind
 * casts the target and forwards to bindViews, and createUnbinder is the hook for a subclass to
 * clear more fields.
 */
package com.belratro.wado.ui.main.topic;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belratro.wado.ui.widget.RippleView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.wadoufdg.rthtjhc.R;

/**
 * Binds the two views of an approver in the strip of the topic detail page. Both are required.
 */
public class TopicDetailFragment$TopicApprovedUserAdapter$ViewHolder$$ViewBinder<T extends TopicDetailFragment.TopicApprovedUserAdapter.ViewHolder>
        implements ViewBinder {

    public Unbinder bindViews(Finder finder, T target, Object source) {
        TopicApprovedUserHolderUnbinder<T> unbinder = createUnbinder(target);
        // The ripple item is looked up first. If either view is missing or has the wrong type,
        // binding fails and names the field in its message.
        View view = (View) finder.findRequiredView(source, R.id.approve_user_item, "field 'mApproveUsetItem'");
        target.mApproveUsetItem = (RippleView) finder.castView(view, R.id.approve_user_item, "field 'mApproveUsetItem'");
        view = (View) finder.findRequiredView(source, R.id.approve_user_avatar, "field 'mAvatar'");
        target.mAvatar = (SimpleDraweeView) finder.castView(view, R.id.approve_user_avatar, "field 'mAvatar'");
        return unbinder;
    }

    protected TopicApprovedUserHolderUnbinder<T> createUnbinder(T target) {
        return new TopicApprovedUserHolderUnbinder<>(target);
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindViews(finder, (T) target, source);
    }
}
