/*
 * Releases the views bound to one recommended category row. unbind nulls its name, label and
 * ripple fields once, and a repeated call throws IllegalStateException.
 */
package com.belratro.wado.ui.search.adapter;

import butterknife.Unbinder;

public class RecommendViewHolderUnbinder<T extends SearchRecommendAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected RecommendViewHolderUnbinder(T target) {
        this.target = target;
    }

    @Override
    public final void unbind() {
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        clearFields(this.target);
        // Clearing the reference after the fields keeps the check above from passing twice.
        this.target = null;
    }

    /**
     * These are the same fields that SearchRecommendAdapter$ViewHolder$$ViewBinder assigns.
     */
    protected void clearFields(T target) {
        target.categoryName = null;
        target.specialLabel = null;
        target.mItemRipple = null;
    }
}
