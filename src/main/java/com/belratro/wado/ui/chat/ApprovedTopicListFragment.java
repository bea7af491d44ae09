/*
 * Fills the message-centre list with the likes on the user's topics. NoticeListFragment calls
 * createAdapter once in initViews, which builds the presenter that the adapter also uses, and then
 * calls load with each page number. markRead sets the likes' unread count to 0.
 */
package com.belratro.wado.ui.chat;

import android.widget.BaseAdapter;

import com.belratro.wado.AccountManager;
import com.belratro.wado.model.dao.WadoSharePreferencesHelper;
import com.belratro.wado.model.models.CollectorBean;
import com.belratro.wado.presenter.topic.ApprovedTopicListPresenter;
import com.belratro.wado.ui.chat.easemob.adapter.ApprovedTopicListAdapter;

/**
 * Who liked the user's topics, newest first: open the liker's profile or the topic.
 */
public class ApprovedTopicListFragment extends NoticeListFragment<CollectorBean> {

    private ApprovedTopicListPresenter presenter;

    @Override
    protected String title() {
        return AccountManager.APPROVE_TITLE;
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The presenter is created here because initViews calls createAdapter before the first
        // load, so load and onDestroyView find it set.
        presenter = new ApprovedTopicListPresenter(this);
        return new ApprovedTopicListAdapter(items, this, presenter);
    }

    @Override
    protected void markRead(WadoSharePreferencesHelper preferences, long userInfoId) {
        preferences.setNewApprovedUnreadNumber(userInfoId, 0);
    }

    @Override
    protected void load(int page) {
        presenter.loadLikes(page);
    }

    @Override
    public void onDestroyView() {
        ((ApprovedTopicListAdapter) adapter).clean();
        // The adapter is cleaned and the presenter destroyed before the base class tears down the
        // view.
        presenter.destroy();
        super.onDestroyView();
    }
}
