/*
 * Shows new followers in the message centre with two presenters. NewFansPresenter loads the pages
 * that NoticeListFragment requests, starting from 0. AttendPresenterImpl handles following a user
 * back and reports onFollowSuccess, so the adapter updates that user's row in place. Both
 * presenters are created in createAdapter and destroyed in onDestroyView.
 */
package com.belratro.wado.ui.chat;

import android.widget.BaseAdapter;

import com.belratro.wado.AccountManager;
import com.belratro.wado.model.dao.WadoSharePreferencesHelper;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.presenter.attend.AttendPresenterImpl;
import com.belratro.wado.presenter.fans.NewFansPresenter;
import com.belratro.wado.ui.chat.easemob.adapter.NewFansListAdapter;
import com.belratro.wado.view.attend.AttendView;

/**
 * The user's new followers, newest first: follow one back, or open a profile.
 */
public class NewFansFragment extends NoticeListFragment<UserBean> implements AttendView {

    private NewFansPresenter presenter;
    private AttendPresenterImpl followPresenter;

    @Override
    protected String title() {
        return AccountManager.FANS_TITLE;
    }

    @Override
    protected BaseAdapter createAdapter() {
        presenter = new NewFansPresenter(this);
        followPresenter = new AttendPresenterImpl(this, NewFansFragment.class.getSimpleName());
        return new NewFansListAdapter(items, followPresenter, presenter);
    }

    @Override
    protected int firstPage() {
        // This list counts pages from 0, so showItems clears the list when page 0 arrives, and the
        // scroll listener asks for page 1 next.
        return 0;
    }

    @Override
    protected void markRead(WadoSharePreferencesHelper preferences, long userInfoId) {
        preferences.setNewFansUnreadNumber(userInfoId, 0);
    }

    @Override
    protected void load(int page) {
        presenter.loadFans(page);
    }

    @Override
    public void onFollowSuccess(long userInfoId, int position) {
        // A follow result can arrive after the view is gone, when the unbinder has already set
        // mListView to null; the row update is then skipped.
        if (mListView != null) {
            ((NewFansListAdapter) adapter).setAttendStateRefresh(mListView, userInfoId, true);
        }
    }

    @Override
    public void onDestroyView() {
        // Both presenters are released before super.onDestroyView runs.
        presenter.destroy();
        followPresenter.destroy();
        super.onDestroyView();
    }
}
