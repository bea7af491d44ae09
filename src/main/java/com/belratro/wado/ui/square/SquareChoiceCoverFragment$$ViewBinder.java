/*
 * Binds the refresh layout, cover list, no-data prompt and top bar of SquareChoiceCoverFragment.
 * bind casts the target and calls bindViews. bindViews creates the unbinder, then looks up each
 * view by id in source and casts it to its field's type. Each lookup is labeled with the field
 * name, which findRequiredView reports if the view is absent.
 */
package com.belratro.wado.ui.square;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

public class SquareChoiceCoverFragment$$ViewBinder<T extends SquareChoiceCoverFragment> implements ViewBinder  {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindViews(finder, (T) target, source);
    }

    public Unbinder bindViews(Finder finder, T target, Object source) {
        Unbinder unbinder = createUnbinder(target);
        // Each of the four lookups throws if its id is missing, so the fragment's layout must
        // contain all of them before any field is used.
        target.mSwipeRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
        target.mCoverListView = finder.castView((View) finder.findRequiredView(source, R.id.square_choice_cover_scroll_list, "field 'mCoverListView'"), R.id.square_choice_cover_scroll_list, "field 'mCoverListView'");
        target.mNoDataPrompt = finder.castView((View) finder.findRequiredView(source, R.id.choice_no_data_view, "field 'mNoDataPrompt'"), R.id.choice_no_data_view, "field 'mNoDataPrompt'");
        target.mTopBar = finder.castView((View) finder.findRequiredView(source, R.id.choice_topbar, "field 'mTopBar'"), R.id.choice_topbar, "field 'mTopBar'");
        return unbinder;
    }

    protected SquareChoiceCoverFragmentUnbinder<T> createUnbinder(T target) {
        return new SquareChoiceCoverFragmentUnbinder(target);
    }
}
