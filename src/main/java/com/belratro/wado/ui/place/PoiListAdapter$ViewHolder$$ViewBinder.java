/*
 * Binds the three views of one POI list row to a PoiListAdapter.ViewHolder. Each view is found by
 * id in the row view and cast to its field's type. bind casts its untyped target and delegates to
 * bindViews, whose unbinder later nulls the same three fields.
 */
package com.belratro.wado.ui.place;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

public class PoiListAdapter$ViewHolder$$ViewBinder<T extends PoiListAdapter.ViewHolder> implements ViewBinder {
    public Unbinder bindViews(Finder finder, T target, Object source) {
        PoiListViewHolderUnbinder<T> unbinder = createUnbinder(target);
        target.mPlacePoiName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.place_poi_name, "field 'mPlacePoiName'"), R.id.place_poi_name, "field 'mPlacePoiName'");
        target.mPlacePoiAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.place_poi_address, "field 'mPlacePoiAddress'"), R.id.place_poi_address, "field 'mPlacePoiAddress'");
        target.mPlacePoiRecommend = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.place_poi_recommend, "field 'mPlacePoiRecommend'"), R.id.place_poi_recommend, "field 'mPlacePoiRecommend'");
        return unbinder;
    }

    /**
     * Subclass hook for the returned unbinder; it is built before the lookups, so it holds the
     * target from the start.
     */
    protected PoiListViewHolderUnbinder<T> createUnbinder(T target) {
        return new PoiListViewHolderUnbinder<>(target);
    }

    @Override
    public Unbinder bind(Finder finder, Object obj, Object obj2) {
        return bindViews(finder, (T) (PoiListAdapter.ViewHolder) obj, obj2);
    }
}
