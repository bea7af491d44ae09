/*
 * Binds four views of the MyReplyTopicFragment layout to its fields through the ButterKnife
 * Finder. bind casts the target to T and hands it to bindViews, which first gets an unbinder from
 * createUnbinder, then looks up each id in source, casts it to the field's type, assigns it, and
 * returns that unbinder. createUnbinder is protected, so a subclass can supply a different
 * unbinder.
 */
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

public class MyReplyTopicFragment$$ViewBinder<T extends MyReplyTopicFragment>
        implements ViewBinder {
    public Unbinder bindViews(Finder finder, T target, Object source) {
        ReplyTopicFragmentUnbinder unbinder = createUnbinder(target);
        // findRequiredView fails when the id is absent from source, and castView fails when the
        // view has another type. The field description string appears only in those error
        // messages.
        target.mBackRipple = ((RippleView) finder.castView((View) finder.findRequiredView(source, R.id.my_reply_topic_back_ripple, "field 'mBackRipple'"), R.id.my_reply_topic_back_ripple, "field 'mBackRipple'"));
        target.mReplyList = ((XListView) finder.castView((View) finder.findRequiredView(source, R.id.my_reply_topic_list_view, "field 'mReplyList'"), R.id.my_reply_topic_list_view, "field 'mReplyList'"));
        target.mSwipeRefreshLayout = ((RefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'"));
        target.mNoneDataPrompt = ((RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.none_topic_prompt, "field 'mNoneDataPrompt'"), R.id.none_topic_prompt, "field 'mNoneDataPrompt'"));
        return unbinder;
    }

    /**
     * This is the object that bind hands back to its caller.
     */
    protected ReplyTopicFragmentUnbinder<T> createUnbinder(T target) {
        return new ReplyTopicFragmentUnbinder(target);
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // Unchecked cast. target must be a T.
        return bindViews(finder, (T) target, source);
    }
}
