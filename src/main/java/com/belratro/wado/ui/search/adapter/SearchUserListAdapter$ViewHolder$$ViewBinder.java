/*
 * Binds the four views of one search-result user row onto the fields of
 * SearchUserListAdapter.ViewHolder. bind casts the target and hands off to bindViews. bindViews
 * creates the unbinder first, then looks up each view by id in source and casts it to the field's
 * type. Each lookup passes a label naming its field, which findRequiredView uses in the error it
 * raises when that id is missing.
 */
package com.belratro.wado.ui.search.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

public class SearchUserListAdapter$ViewHolder$$ViewBinder<T extends SearchUserListAdapter.ViewHolder> implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindViews(finder, (T) target, source);
    }

    public Unbinder bindViews(Finder finder, T target, Object source) {
        Unbinder unbinder = createUnbinder(target);
        // Any one missing id throws here, so a row layout lacking any of these four views fails at
        // bind time rather than on first use.
        target.userAvatar = finder.castView((View) finder.findRequiredView(source, R.id.item_square_filter_user_avatar, "field 'userAvatar'"), R.id.item_square_filter_user_avatar, "field 'userAvatar'");
        target.userName = finder.castView((View) finder.findRequiredView(source, R.id.item_square_filter_user_name, "field 'userName'"), R.id.item_square_filter_user_name, "field 'userName'");
        target.userSignature = finder.castView((View) finder.findRequiredView(source, R.id.item_square_filter_user_signature, "field 'userSignature'"), R.id.item_square_filter_user_signature, "field 'userSignature'");
        target.mItemRipple = finder.castView((View) finder.findRequiredView(source, R.id.item_square_filter_user_ripple, "field 'mItemRipple'"), R.id.item_square_filter_user_ripple, "field 'mItemRipple'");
        return unbinder;
    }

    protected ViewHolderUserUnbinder<T> createUnbinder(T target) {
        return new ViewHolderUserUnbinder(target);
    }
}
