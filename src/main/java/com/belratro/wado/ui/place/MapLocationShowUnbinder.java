/*
 * Undoes the binding of MapLocationShowFragment views by setting its five bound fields to null.
 * unbind works once; a repeat call throws because the target has already been cleared.
 */
package com.belratro.wado.ui.place;

import butterknife.Unbinder;

public class MapLocationShowUnbinder<T extends MapLocationShowFragment> implements Unbinder {
    private T target;

    protected MapLocationShowUnbinder(T target) {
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
        target.mapView = null;
        target.mTopBar = null;
        target.mBackToBeginLocation = null;
        target.mLocationChooseCursor = null;
        target.mChoosedLocationName = null;
    }
}
