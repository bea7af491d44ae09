/*
 * Finds the avatar view in one grid cell of the approvers page and stores it in the cell's holder.
 * It returns an unbinder that can clear that field again. bind casts the target and forwards to
 * bindViews, and createUnbinder can be overridden to supply a different unbinder.
 */
package com.belratro.wado.ui.main.topic;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.wadoufdg.rthtjhc.R;

/**
 * Binds the avatar of one cell of the approvers grid. It is required.
 */
public class TopicApprovedUserFragment$TopicApprovedUserAdapter$ViewHolder$$ViewBinder<T extends TopicApprovedUserFragment.TopicApprovedUserAdapter.ViewHolder>
        implements ViewBinder {

    public Unbinder bindViews(Finder finder, T target, Object source) {
        TopicApprovedUserAdapterViewHolderUnbinder<T> unbinder = createUnbinder(target);
        // Missing or wrongly typed avatar views fail here, and the field name is used in the error
        // message.
        View view = (View) finder.findRequiredView(source, R.id.approved_user_grid_avatar, "field 'mAvatar'");
        target.mAvatar = (SimpleDraweeView) finder.castView(view, R.id.approved_user_grid_avatar, "field 'mAvatar'");
        return unbinder;
    }

    protected TopicApprovedUserAdapterViewHolderUnbinder<T> createUnbinder(T target) {
        return new TopicApprovedUserAdapterViewHolderUnbinder<>(target);
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindViews(finder, (T) target, source);
    }
}
