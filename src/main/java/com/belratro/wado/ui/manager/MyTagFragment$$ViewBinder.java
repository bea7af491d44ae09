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

/**
 * Binds the four annotated views of MyTagFragment by id. Every lookup is required, so binding
 * fails if the layout lacks any of these ids.
 */
public class MyTagFragment$$ViewBinder<T extends MyTagFragment>
        implements ViewBinder {
    public Unbinder bindViews(Finder paramFinder, T paramT, Object paramObject) {
        // The unbinder is created before the fields are set and is returned so the caller can
        // release them.
        TagFragmentUnbinder localTagFragmentUnbinder = createUnbinder(paramT);
        paramT.mMyTagRecycleView = ((CustomRecyclerView) paramFinder.castView((View) paramFinder.findRequiredView(paramObject, R.id.my_tag_list, "field 'mMyTagRecycleView'"), R.id.my_tag_list, "field 'mMyTagRecycleView'"));
        paramT.mRefreshLayout = ((RefreshRecyclerViewLayout) paramFinder.castView((View) paramFinder.findRequiredView(paramObject, R.id.swipeRefreshLayout, "field 'mRefreshLayout'"), R.id.swipeRefreshLayout, "field 'mRefreshLayout'"));
        paramT.mBackRipple = ((RippleView) paramFinder.castView((View) paramFinder.findRequiredView(paramObject, R.id.my_tag_back_ripple, "field 'mBackRipple'"), R.id.my_tag_back_ripple, "field 'mBackRipple'"));
        paramT.mNoDataPrompt = ((RelativeLayout) paramFinder.castView((View) paramFinder.findRequiredView(paramObject, R.id.my_tag_no_data_view, "field 'mNoDataPrompt'"), R.id.my_tag_no_data_view, "field 'mNoDataPrompt'"));
        return localTagFragmentUnbinder;
    }

    /**
     * Protected so a subclass binder can supply its own unbinder.
     */
    protected TagFragmentUnbinder<T> createUnbinder(T paramT) {
        return new TagFragmentUnbinder(paramT);
    }

    @Override
    public Unbinder bind(Finder paramFinder, Object paramTarget, Object paramObject) {
        // Unchecked cast. paramTarget must be a T.
        return bindViews(paramFinder, (T) paramTarget, paramObject);
    }
}
