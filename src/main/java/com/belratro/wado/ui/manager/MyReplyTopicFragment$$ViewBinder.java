package com.belratro.wado.ui.manager;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belratro.wado.ui.widget.RefreshLayout;
import com.belratro.wado.ui.widget.RippleView;
import com.belratro.wado.ui.widget.XListView;
import com.wadoufdg.rthtjhc.R;

/**
 * Binds the four annotated views of MyReplyTopicFragment by id. Every lookup is required, so
 * binding fails if the layout lacks any of these ids.
 */
public class MyReplyTopicFragment$$ViewBinder<T extends MyReplyTopicFragment>
        implements ViewBinder {
    public Unbinder bindViews(Finder paramFinder, T paramT, Object paramObject) {
        // The unbinder is created before the fields are set and is returned so the caller can
        // release them.
        ReplyTopicFragmentUnbinder localReplyTopicFragmentUnbinder = createUnbinder(paramT);
        paramT.mBackRipple = ((RippleView) paramFinder.castView((View) paramFinder.findRequiredView(paramObject, R.id.my_reply_topic_back_ripple, "field 'mBackRipple'"), R.id.my_reply_topic_back_ripple, "field 'mBackRipple'"));
        paramT.mReplyList = ((XListView) paramFinder.castView((View) paramFinder.findRequiredView(paramObject, R.id.my_reply_topic_list_view, "field 'mReplyList'"), R.id.my_reply_topic_list_view, "field 'mReplyList'"));
        paramT.mSwipeRefreshLayout = ((RefreshLayout) paramFinder.castView((View) paramFinder.findRequiredView(paramObject, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'"));
        paramT.mNoneDataPrompt = ((RelativeLayout) paramFinder.castView((View) paramFinder.findRequiredView(paramObject, R.id.none_topic_prompt, "field 'mNoneDataPrompt'"), R.id.none_topic_prompt, "field 'mNoneDataPrompt'"));
        return localReplyTopicFragmentUnbinder;
    }

    /**
     * Protected so a subclass binder can supply its own unbinder.
     */
    protected ReplyTopicFragmentUnbinder<T> createUnbinder(T paramT) {
        return new ReplyTopicFragmentUnbinder(paramT);
    }

    @Override
    public Unbinder bind(Finder paramFinder, Object paramTarget, Object paramObject) {
        // Unchecked cast. paramTarget must be a T.
        return bindViews(paramFinder, (T) paramTarget, paramObject);
    }
}
