/*
 * Finds each view that MapLocationChooseFragment marks with @BindView in the given source and
 * stores it in the matching field of the target, then returns an unbinder for that target. bind
 * only forwards to bindViews. bindViews gets its unbinder from createUnbinder before assigning any
 * field, so a subclass can supply a different unbinder without changing how the views are found.
 */
package com.belratro.wado.ui.place;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

public class MapLocationChooseFragment$$ViewBinder<T extends MapLocationChooseFragment> implements ViewBinder<T> {
  /**
   * Each line looks up a view with findRequiredView, which fails when the layout has no view with
   * that id, and then castView, which fails when the view is not the field's declared type. The
   * quoted field name goes into the failure message. If any of the sixteen ids is missing, binding
   * stops at that line, and the fields assigned above it stay set.
   */
  public Unbinder bindViews(final Finder finder, final T target, Object source) {
    MapLocationChooseUnbinder<T> unbinder = createUnbinder(target);
    target.mMapLocationContainer = finder.castView(finder.findRequiredView(source, R.id.fragment_map_location_container, "field 'mMapLocationContainer'"), R.id.fragment_map_location_container, "field 'mMapLocationContainer'");
    target.mapView = finder.castView(finder.findRequiredView(source, R.id.location_choose_map, "field 'mapView'"), R.id.location_choose_map, "field 'mapView'");
    target.mLeftBackButton = finder.castView(finder.findRequiredView(source, R.id.left_back_button_ly, "field 'mLeftBackButton'"), R.id.left_back_button_ly, "field 'mLeftBackButton'");
    target.mPageTitle = finder.castView(finder.findRequiredView(source, R.id.location_page_title, "field 'mPageTitle'"), R.id.location_page_title, "field 'mPageTitle'");
    target.mSendLocation = finder.castView(finder.findRequiredView(source, R.id.btn_location_send, "field 'mSendLocation'"), R.id.btn_location_send, "field 'mSendLocation'");
    target.mSendLocationRipple = finder.castView(finder.findRequiredView(source, R.id.btn_location_send_ly, "field 'mSendLocationRipple'"), R.id.btn_location_send_ly, "field 'mSendLocationRipple'");
    target.mBackToBeginLocation = finder.castView(finder.findRequiredView(source, R.id.back_to_begin_location, "field 'mBackToBeginLocation'"), R.id.back_to_begin_location, "field 'mBackToBeginLocation'");
    target.mQuertLocation = finder.castView(finder.findRequiredView(source, R.id.query, "field 'mQuertLocation'"), R.id.query, "field 'mQuertLocation'");
    target.mClearSearchText = finder.castView(finder.findRequiredView(source, R.id.search_clear, "field 'mClearSearchText'"), R.id.search_clear, "field 'mClearSearchText'");
    target.mSearchHintIcon = finder.castView(finder.findRequiredView(source, R.id.search_hint_icon, "field 'mSearchHintIcon'"), R.id.search_hint_icon, "field 'mSearchHintIcon'");
    target.mHintText = finder.castView(finder.findRequiredView(source, R.id.search_hint_txt, "field 'mHintText'"), R.id.search_hint_txt, "field 'mHintText'");
    target.mPoiListToChoose = finder.castView(finder.findRequiredView(source, R.id.poi_list_to_choose, "field 'mPoiListToChoose'"), R.id.poi_list_to_choose, "field 'mPoiListToChoose'");
    target.mLocationSearchResult = finder.castView(finder.findRequiredView(source, R.id.location_search_result_list, "field 'mLocationSearchResult'"), R.id.location_search_result_list, "field 'mLocationSearchResult'");
    target.mLocationChooseView = finder.castView(finder.findRequiredView(source, R.id.location_choose_view, "field 'mLocationChooseView'"), R.id.location_choose_view, "field 'mLocationChooseView'");
    target.mDataEmptyView = finder.castView(finder.findRequiredView(source, R.id.data_empty_view, "field 'mDataEmptyView'"), R.id.data_empty_view, "field 'mDataEmptyView'");
    target.mLocationSearchView = finder.castView(finder.findRequiredView(source, R.id.location_search_view, "field 'mLocationSearchView'"), R.id.location_search_view, "field 'mLocationSearchView'");
    return unbinder;
  }

  /**
   * This is the override point for the unbinder type. It runs once per bindViews call, before the
   * views are looked up.
   */
  protected MapLocationChooseUnbinder<T> createUnbinder(T target) {
    return new MapLocationChooseUnbinder<>(target);
  }

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // This is the only entry point that the ViewBinder interface requires, and it adds nothing
    // beyond the call to bindViews.
    return bindViews(finder, target, source);
  }
}
