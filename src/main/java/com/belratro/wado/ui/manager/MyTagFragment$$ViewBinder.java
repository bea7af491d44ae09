/*
 * Binds the four views of the MyTagFragment layout to its fields. bind casts the target to T and
 * passes it to bindViews, which takes an unbinder from the overridable createUnbinder. It then
 * finds each id in source through the Finder, casts the view to the field's type, assigns it, and
 * returns the unbinder.
 */
package com.belratro.wado.ui.manager;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belratro.wado.ui.widget.CustomRecyclerView;
import com.belratro.wado.ui.widget.RefreshRecyclerViewLayout;
import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

public class MyTagFragment$$ViewBinder<T extends MyTagFragment>
        implements ViewBinder {
    public Unbinder bindViews(Finder finder, T target, Object source) {
        TagFragmentUnbinder unbinder = createUnbinder(target);
        // Each lookup is required: a missing id or a wrong view type fails the whole bind. The
        // quoted field name is used only in that error message.
        target.mMyTagRecycleView = ((CustomRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.my_tag_list, "field 'mMyTagRecycleView'"), R.id.my_tag_list, "field 'mMyTagRecycleView'"));
        target.mRefreshLayout = ((RefreshRecyclerViewLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mRefreshLayout'"), R.id.swipeRefreshLayout, "field 'mRefreshLayout'"));
        target.mBackRipple = ((RippleView) finder.castView((View) finder.findRequiredView(source, R.id.my_tag_back_ripple, "field 'mBackRipple'"), R.id.my_tag_back_ripple, "field 'mBackRipple'"));
        target.mNoDataPrompt = ((RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.my_tag_no_data_view, "field 'mNoDataPrompt'"), R.id.my_tag_no_data_view, "field 'mNoDataPrompt'"));
        return unbinder;
    }

    /**
     * Subclasses can override this to return their own unbinder, which bind then returns.
     */
    protected TagFragmentUnbinder<T> createUnbinder(T target) {
        return new TagFragmentUnbinder(target);
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // Unchecked cast. target must be a T.
        return bindViews(finder, (T) target, source);
    }
}
