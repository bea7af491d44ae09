/*
 * Releases the views bound to a search results fragment. unbind clears its back, keyword and list
 * view fields through clearFields and then forgets the fragment, so it works only once.
 */
package com.belratro.wado.ui.search;

import butterknife.Unbinder;

public class SearchMoreDataFragmentUnbinder<T extends SearchMoreDataFragment> implements Unbinder {
    private T target;

    protected SearchMoreDataFragmentUnbinder(T target) {
        this.target = target;
    }

    @Override
    public final void unbind() {
        if (this.target == null) {
            // A second unbind lands here, because the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        clearFields(this.target);
        this.target = null;
    }

    /**
     * These are the same fields that SearchMoreDataFragment$$ViewBinder assigns.
     */
    protected void clearFields(T target) {
        target.mBack = null;
        target.mKeyWordText = null;
        target.mMoreDataListView = null;
    }
}
