/*
 * Butter Knife binder for SearchFragment: bind looks up each of sixteen required view ids in the
 * source, casts the view found to the type of the matching field and assigns it, then returns the
 * unbinder it created first.
 */
package com.belratro.wado.ui.search;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

/**
 * Bounding T by SearchFragment lets bind write the fragment's package-private view fields
 * directly.
 */
public class SearchFragment$$ViewBinder<T extends SearchFragment> implements ViewBinder {
    /**
     * findRequiredView fails with the quoted field description when an id is absent from the
     * layout, and castView fails the same way when the view is not of the field's type, so a
     * layout edit that drops or retypes any of these views breaks binding at once.
     */
    public Unbinder bind(Finder finder, T target, Object source) {
        // Built from the target before any field is assigned.
        SearchFragmentUnbinder<T> unbinder = createUnbinder(target);
        // castView's result type is inferred from the field being assigned, so no explicit cast to
        // RippleView is written.
        target.mReturnRipple = finder.castView((View) finder.findRequiredView(source, R.id.filter_return_ripple, "field 'mReturnRipple'"), R.id.filter_return_ripple, "field 'mReturnRipple'");
        target.mInputWord = finder.castView((View) finder.findRequiredView(source, R.id.filter_query, "field 'mInputWord'"), R.id.filter_query, "field 'mInputWord'");
        target.mUserListView = finder.castView((View) finder.findRequiredView(source, R.id.square_filter_relevant_user_list, "field 'mUserListView'"), R.id.square_filter_relevant_user_list, "field 'mUserListView'");
        target.mCategoryListView = finder.castView((View) finder.findRequiredView(source, R.id.square_filter_relevant_category_list, "field 'mCategoryListView'"), R.id.square_filter_relevant_category_list, "field 'mCategoryListView'");
        target.mBiuListView = finder.castView((View) finder.findRequiredView(source, R.id.square_filter_relevant_biu_list, "field 'mBiuListView'"), R.id.square_filter_relevant_biu_list, "field 'mBiuListView'");
        target.mRecommendListView = finder.castView((View) finder.findRequiredView(source, R.id.recommend_list, "field 'mRecommendListView'"), R.id.recommend_list, "field 'mRecommendListView'");
        target.mRelevantUserTitle = finder.castView((View) finder.findRequiredView(source, R.id.square_filter_relevant_user_title, "field 'mRelevantUserTitle'"), R.id.square_filter_relevant_user_title, "field 'mRelevantUserTitle'");
        target.mRelevantCategoryTitle = finder.castView((View) finder.findRequiredView(source, R.id.square_filter_relevant_category_title, "field 'mRelevantCategoryTitle'"), R.id.square_filter_relevant_category_title, "field 'mRelevantCategoryTitle'");
        target.mRelevantBiuTitle = finder.castView((View) finder.findRequiredView(source, R.id.square_filter_relevant_biu_title, "field 'mRelevantBiuTitle'"), R.id.square_filter_relevant_biu_title, "field 'mRelevantBiuTitle'");
        target.mMoreRelevantUserRipple = finder.castView((View) finder.findRequiredView(source, R.id.square_filter_more_relevant_user_ripple, "field 'mMoreRelevantUserRipple'"), R.id.square_filter_more_relevant_user_ripple, "field 'mMoreRelevantUserRipple'");
        target.mMoreRelevantCategoryRipple = finder.castView((View) finder.findRequiredView(source, R.id.square_filter_more_relevant_category_ripple, "field 'mMoreRelevantCategoryRipple'"), R.id.square_filter_more_relevant_category_ripple, "field 'mMoreRelevantCategoryRipple'");
        target.mMoreRelevantBiuRipple = finder.castView((View) finder.findRequiredView(source, R.id.square_filter_more_relevant_biu_ripple, "field 'mMoreRelevantBiuRipple'"), R.id.square_filter_more_relevant_biu_ripple, "field 'mMoreRelevantBiuRipple'");
        target.mNoDataText = finder.castView((View) finder.findRequiredView(source, R.id.square_filter_no_data, "field 'mNoDataText'"), R.id.square_filter_no_data, "field 'mNoDataText'");
        target.mConfirmSearch = finder.castView((View) finder.findRequiredView(source, R.id.square_filter_search, "field 'mConfirmSearch'"), R.id.square_filter_search, "field 'mConfirmSearch'");
        target.mNoDataImage = finder.castView((View) finder.findRequiredView(source, R.id.data_empty_image, "field 'mNoDataImage'"), R.id.data_empty_image, "field 'mNoDataImage'");
        target.mSearchRipply = finder.castView((View) finder.findRequiredView(source, R.id.square_filter_search_ripply, "field 'mSearchRipply'"), R.id.square_filter_search_ripply, "field 'mSearchRipply'");
        // Handed back so the caller can later undo the binding through it.
        return unbinder;
    }

    /**
     * Protected so a subclass binder can supply its own unbinder type.
     */
    protected SearchFragmentUnbinder<T> createUnbinder(T target) {
        return new SearchFragmentUnbinder<>(target);
    }

    /**
     * Entry point used through the untyped ViewBinder interface; the unchecked cast to T erases to
     * SearchFragment, so a target of any other class throws ClassCastException here.
     */
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bind(finder, (T) target, source);
    }
}
