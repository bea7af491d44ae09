/*
 * Binds five views of a MapLocationShowFragment layout to the fragment's fields. Each view is
 * looked up by resource id in the given source and cast to its field's type. bind is the untyped
 * entry point: it casts its target and delegates to bindViews. The unbinder is created before any
 * lookup, and it later nulls the same five fields.
 */
package com.belratro.wado.ui.place;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps2d.MapView;
import com.belratro.wado.ui.TopBar;
import com.wadoufdg.rthtjhc.R;

public class MapLocationShowFragment$$ViewBinder<T extends MapLocationShowFragment> implements ViewBinder {
    public Unbinder bindViews(Finder finder, T target, Object source) {
        MapLocationShowUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails, naming the quoted field, when the id is missing from the source.
        // castView fails the same way when the view has another type. A layout that no longer
        // matches these fields therefore fails at bind time.
        target.mapView = (MapView) finder.castView((View) finder.findRequiredView(source, R.id.location_choose_map, "field 'mapView'"), R.id.location_choose_map, "field 'mapView'");
        target.mTopBar = (TopBar) finder.castView((View) finder.findRequiredView(source, R.id.tb_people_filter_back, "field 'mTopBar'"), R.id.tb_people_filter_back, "field 'mTopBar'");
        target.mBackToBeginLocation = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.back_to_begin_location, "field 'mBackToBeginLocation'"), R.id.back_to_begin_location, "field 'mBackToBeginLocation'");
        target.mLocationChooseCursor = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.location_choose_cursor, "field 'mLocationChooseCursor'"), R.id.location_choose_cursor, "field 'mLocationChooseCursor'");
        target.mChoosedLocationName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.choosed_location_name, "field 'mChoosedLocationName'"), R.id.choosed_location_name, "field 'mChoosedLocationName'");
        return unbinder;
    }

    /**
     * Subclass hook for the returned unbinder, which holds the target from the start.
     */
    protected MapLocationShowUnbinder<T> createUnbinder(T target) {
        return new MapLocationShowUnbinder<>(target);
    }

    @Override
    public Unbinder bind(Finder finder, Object obj, Object obj2) {
        return bindViews(finder, (T) (MapLocationShowFragment) obj, obj2);
    }
}
