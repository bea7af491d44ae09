/*
 * Fills the shared notice list screen with system notices. The base class asks load for a page,
 * and the service callback either passes the result to showItems with that same page number or
 * shows a network error. markRead sets the user's stored system unread count to zero. refresh and
 * teardown act on the adapter that createAdapter built.
 */
package com.belratro.wado.ui.chat;

import android.widget.BaseAdapter;

import com.belratro.wado.AccountManager;
import com.belratro.wado.model.dao.WadoSharePreferencesHelper;
import com.belratro.wado.model.models.SystemNotifyBean;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.NoticeService;
import com.belratro.wado.ui.chat.easemob.adapter.SystemNotifyAdapter;
import com.wadoufdg.rthtjhc.R;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The system notices of the message centre, newest first; a tap opens the page a notice points
 * to.
 */
public class SystemNotifyFragment extends NoticeListFragment<SystemNotifyBean> {

    @Override
    protected String title() {
        return AccountManager.SYSTEM_TITLE;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new SystemNotifyAdapter(items, this);
    }

    @Override
    protected void markRead(WadoSharePreferencesHelper preferences, long userInfoId) {
        // The stored count is set to zero outright; it is not reduced by the number of notices
        // shown.
        preferences.setSystemMessageUnreadNumber(userInfoId, 0);
    }

    @Override
    protected void load(final int page) {
        RestClient.create(NoticeService.class).getSystemNotices(AccountManager.getInstance().getUserInfoId(), page,
                new Callback<List<SystemNotifyBean>>() {
                    @Override
                    public void success(List<SystemNotifyBean> list, Response response) {
                        // The reply can arrive after the fragment has gone, so the list and the
                        // message are touched only while it is still active.
                        if (isFragmentActive()) {
                            showItems(list, page);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (isFragmentActive()) {
                            showMessage(getString(R.string.network_unavailable));
                        }
                    }
                });
    }

    /**
     * The cast relies on createAdapter returning a SystemNotifyAdapter; any other adapter type
     * fails here.
     */
    @Override
    protected void refresh() {
        ((SystemNotifyAdapter) adapter).refresh();
    }

    @Override
    public void onDestroyView() {
        ((SystemNotifyAdapter) adapter).clean();
        super.onDestroyView();
    }
}
