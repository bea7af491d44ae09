/*
 * Releases the three view references held by a PoiListAdapter row holder. The first unbind nulls
 * them and drops the target; any later unbind throws IllegalStateException.
 */
package com.belratro.wado.ui.place;

import butterknife.Unbinder;

public class PoiListViewHolderUnbinder<T extends PoiListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected PoiListViewHolderUnbinder(T target) {
        this.target = target;
    }

    @Override
    public final void unbind() {
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        clearFields(this.target);
        this.target = null;
    }

    protected void clearFields(T target) {
        target.mPlacePoiName = null;
        target.mPlacePoiAddress = null;
        target.mPlacePoiRecommend = null;
    }
}
