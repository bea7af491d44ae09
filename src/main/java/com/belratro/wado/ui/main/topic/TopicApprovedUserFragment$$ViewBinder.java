/*
 * Looks up the approvers page's grid and back button in source, casts them and stores them in the
 * fragment's fields. It returns an unbinder that can null those fields again. bind is the untyped
 * entry point; it casts the target and forwards to bindViews. createUnbinder is the hook a
 * subclass overrides to return an unbinder that clears more fields.
 */
package com.belratro.wado.ui.main.topic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

/**
 * Binds the grid and the back button of TopicApprovedUserFragment. Both are required.
 */
public class TopicApprovedUserFragment$$ViewBinder<T extends TopicApprovedUserFragment> implements ViewBinder {

    public Unbinder bindViews(Finder finder, T target, Object source) {
        // The unbinder is created before any lookup and is returned only when both lookups
        // succeed.
        TopicApprovedUserFragmentUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails when the id is missing from source, using the quoted field name
        // in its message. castView then checks the view's type before it is assigned.
        View view = (View) finder.findRequiredView(source, R.id.topic_approved_user_grid, "field 'mUserGrid'");
        target.mUserGrid = (RecyclerView) finder.castView(view, R.id.topic_approved_user_grid, "field 'mUserGrid'");
        view = (View) finder.findRequiredView(source, R.id.topic_approved_user_back, "field 'mBack'");
        target.mBack = (ImageButton) finder.castView(view, R.id.topic_approved_user_back, "field 'mBack'");
        return unbinder;
    }

    protected TopicApprovedUserFragmentUnbinder<T> createUnbinder(T target) {
        return new TopicApprovedUserFragmentUnbinder<>(target);
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // The cast to T is unchecked, so a target of the wrong class fails only when it is used.
        return bindViews(finder, (T) target, source);
    }
}
