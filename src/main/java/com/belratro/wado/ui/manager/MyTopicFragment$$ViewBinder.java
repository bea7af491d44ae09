/*
 * Connects MyTopicFragment to its layout. bind casts the untyped target and passes it to
 * bindViews, which creates the unbinder and then fills the four view fields by id.
 * findRequiredView and castView make a missing view or one of the wrong class fail with the
 * field's description, instead of leaving the field null.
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

/**
 * Binds each annotated field of MyTopicFragment from the inflated layout and returns the
 * unbinder created for that fragment.
 */
public class MyTopicFragment$$ViewBinder<T extends MyTopicFragment> implements ViewBinder {
    public Unbinder bindViews(Finder finder, final T target, Object source) {
        TopicFragmentUnbinder<T> unbinder = this.createUnbinder(target);
        // These ids must match the @BindView ids on the fragment. The swipe layout and empty
        // prompt ids are the same ones the collections screen uses.
        target.mBackRipple = (RippleView) finder.castView((View) finder.findRequiredView(source, R.id.my_topic_back_ripple, "field \'mBackRipple\'"), R.id.my_topic_back_ripple, "field \'mBackRipple\'");
        target.mTopicList = (XListView) finder.castView((View) finder.findRequiredView(source, R.id.my_topic_list, "field \'mTopicList\'"), R.id.my_topic_list, "field \'mTopicList\'");
        target.mNoneTopicPrompt = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.none_topic_prompt, "field \'mNoneTopicPrompt\'"), R.id.none_topic_prompt, "field \'mNoneTopicPrompt\'");
        target.mSwipeRefreshLayout = (RefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field \'mSwipeRefreshLayout\'"), R.id.swipeRefreshLayout, "field \'mSwipeRefreshLayout\'");
        return unbinder;
    }

    protected TopicFragmentUnbinder<T> createUnbinder(T target) {
        return new TopicFragmentUnbinder<>(target);
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // Any target that is not a MyTopicFragment fails this cast before binding starts.
        return this.bindViews(finder, (T) (MyTopicFragment) target, source);
    }
}
