/*
 * Clears the view fields that a binder set on a MapLocationChooseFragment, so the fragment stops
 * holding its views after unbinding. unbind works only once: it clears the fields and then drops
 * the target, so a second call throws.
 */
package com.belratro.wado.ui.place;

import butterknife.Unbinder;

public class MapLocationChooseUnbinder<T extends MapLocationChooseFragment> implements Unbinder {
    private T target;

    protected MapLocationChooseUnbinder(T target) {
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

    /**
     * Subclasses can override this hook to clear more fields; unbind calls it before it sets the
     * target to null.
     */
    protected void clearFields(T target) {
        target.mMapLocationContainer = null;
        target.mapView = null;
        target.mLeftBackButton = null;
        target.mPageTitle = null;
        target.mSendLocation = null;
        target.mSendLocationRipple = null;
        target.mBackToBeginLocation = null;
        target.mQuertLocation = null;
        target.mClearSearchText = null;
        target.mSearchHintIcon = null;
        target.mHintText = null;
        target.mPoiListToChoose = null;
        target.mLocationSearchResult = null;
        target.mLocationChooseView = null;
        target.mDataEmptyView = null;
        target.mLocationSearchView = null;
    }
}
