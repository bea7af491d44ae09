/*
 * Binds DiscoverHomeFragment's annotated view fields to views in its layout. bind casts the target
 * and hands off to bindViews, which creates the unbinder first, then looks up each required view
 * by id in source, casts it to the field's type and assigns it to the target. The unbinder it made
 * is returned to the caller.
 */
package com.belratro.wado.ui.discover;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belratro.wado.ui.widget.CustomRecyclerView;
import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class DiscoverHomeFragment$$ViewBinder<T extends DiscoverHomeFragment>
    implements ViewBinder
{

    /**
     * Builds the unbinder for the target before any field is assigned, so bindViews can return it
     * after the lookups.
     */
    protected DiscoverHomeFragmentUnbinder<T> createUnbinder(T target)
    {
        return new DiscoverHomeFragmentUnbinder<>(target);
    }

    public Unbinder bindViews(Finder finder, T target, Object source)
    {
        DiscoverHomeFragmentUnbinder<T> unbinder = createUnbinder(target);
        // The description string names the field in the error the finder raises when the id is
        // absent or the view is of another type. A failed lookup stops binding, leaving later
        // fields unassigned.
        target.mDiscoverHomeList = (CustomRecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.discover_home_list, "field 'mDiscoverHomeList'"), R.id.discover_home_list, "field 'mDiscoverHomeList'");
        target.mSwipeRefresh = (PtrFrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.discover_swipe_refresh, "field 'mSwipeRefresh'"), R.id.discover_swipe_refresh, "field 'mSwipeRefresh'");
        target.mFilterBar = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.filter_container, "field 'mFilterBar'"), R.id.filter_container, "field 'mFilterBar'");
        target.mFilterButton = (ImageButton)finder.castView((View)finder.findRequiredView(source, R.id.filter_icon, "field 'mFilterButton'"), R.id.filter_icon, "field 'mFilterButton'");
        target.mHomeTopbar = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.discover_home_bar, "field 'mHomeTopbar'"), R.id.discover_home_bar, "field 'mHomeTopbar'");
        target.mHomeContainer = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.home_container, "field 'mHomeContainer'"), R.id.home_container, "field 'mHomeContainer'");
        target.mFilterRippleLy = (RippleView)finder.castView((View)finder.findRequiredView(source, R.id.filter_icon_ly, "field 'mFilterRippleLy'"), R.id.filter_icon_ly, "field 'mFilterRippleLy'");
        return unbinder;
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source)
    {
        // The cast is unchecked, so a target that is not a DiscoverHomeFragment fails with a
        // ClassCastException at this call.
        return bindViews(finder, (T)target, source);
    }
}
