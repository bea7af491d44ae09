/*
 * Releases the view references a SearchFragment was bound to, by setting each of its sixteen view
 * fields to null. The fragment is held from construction until the first unbind, then dropped, so
 * the instance works only once.
 */
package com.belratro.wado.ui.search;

import butterknife.Unbinder;

public class SearchFragmentUnbinder<T extends SearchFragment> implements Unbinder {
    private T target;

    protected SearchFragmentUnbinder(T target) {
        this.target = target;
    }

    @Override
    public final void unbind() {
        // Unbinding twice throws, because target is set to null after the first call.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Fields are cleared before the reference is dropped; a subclass can override clearFields
        // to null more of them.
        clearFields(this.target);
        this.target = null;
    }

    /**
     * These are the same fields that SearchFragment$$ViewBinder assigns.
     */
    protected void clearFields(T target) {
        target.mReturnRipple = null;
        target.mInputWord = null;
        target.mUserListView = null;
        target.mCategoryListView = null;
        target.mBiuListView = null;
        target.mRecommendListView = null;
        target.mRelevantUserTitle = null;
        target.mRelevantCategoryTitle = null;
        target.mRelevantBiuTitle = null;
        target.mMoreRelevantUserRipple = null;
        target.mMoreRelevantCategoryRipple = null;
        target.mMoreRelevantBiuRipple = null;
        target.mNoDataText = null;
        target.mConfirmSearch = null;
        target.mNoDataImage = null;
        target.mSearchRipply = null;
    }
}
